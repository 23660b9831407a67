/*
 * Static helpers that read dimensions, colours and strings from whatever Context the caller
 * passes.
 */
package com.quaritor.common.wiget.bottomsheetdialog;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Sizes, colours and strings through the caller's context.
 */
public class UiUtils {

    public static float dip2px(Context context, float dp) {
        // The added 0.5 makes a later int cast round to the nearest pixel. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0. A caller that keeps the float also keeps the extra
        // half.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getStr(Context context, @StringRes int stringRes) {
        return context.getString(stringRes);
    }
}
