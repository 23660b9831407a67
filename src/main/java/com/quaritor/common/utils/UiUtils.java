/*
 * Static conversions between dp and pixels, plus colour and drawable lookups, all through the
 * application context's resources.
 */
package com.quaritor.common.utils;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.quaritor.core.BaseApplication;

/**
 * Sizes, colours and drawables through the application context.
 */
public class UiUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dp2Px(int dp) {
        return (int) dip2px(dp);
    }

    /**
     * The result already includes a 0.5 offset, so dp2Px rounds to the nearest pixel by
     * truncating. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static float dip2px(float dp) {
        return dp * metrics().density + 0.5f;
    }

    public static int px2Dip(int px) {
        // Rounds the same way: 1080 px at density 2.75 is 392.7 + 0.5, truncated to 393.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
    }

    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.getAppContext(), drawableRes);
    }

    /**
     * Screen height in dp.
     */
    public static int getHeightDp() {
        return px2Dip(metrics().heightPixels);
    }

    /**
     * Pixels of the current display metrics, not dp.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
