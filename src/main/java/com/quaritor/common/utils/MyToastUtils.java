/*
 * Thin wrappers over ToastUtils; the no-argument form shows the common success message.
 */
package com.quaritor.common.utils;

import com.quaritor.common.R;

public class MyToastUtils {

    public static void showMyToast(String text) {
        ToastUtils.showToast(text);
    }

    public static void showMyToast() {
        ToastUtils.showToast(R.string.common_toast_success);
    }
}
