/*
 * Static wrapper over the com.hjq.toast ToastUtils; init hands it the Application before any toast
 * shows, and the int overload resolves the text through BaseApplication's context.
 */
package com.quaritor.common.utils;

import android.app.Application;

import com.quaritor.core.BaseApplication;

public class ToastUtils {
    public static void init(Application application) {
        com.hjq.toast.ToastUtils.init(application);
    }

    public static void showToast(String text) {
        com.hjq.toast.ToastUtils.show(text);
    }

    public static void showToast(int resId) {
        com.hjq.toast.ToastUtils.show(BaseApplication.getAppContext().getString(resId));
    }
}
