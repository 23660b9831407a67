// Stand-in for com.hjq.toast (not served): shows the text in a platform Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils is not initialised");
        }
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
