// Stand-in for FishBun's UiUtil (the fork is not served): colours the status bar.
package com.sangcomz.fishbun.util;

import android.app.Activity;
import android.os.Build;

public final class UiUtil {
    private UiUtil() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
