package com.xm.xmcommon.business.moke;

import android.content.Context;

/**
 * The keep-alive flags ("0"/"1") that the app's wallpaper and daemon services would set; this
 * app runs neither, so the stored values are read as they are.
 */
public class XMMokeContentProviderUtil {

    private static final String PREFERENCES_NAME = "xm_moke";

    /**
     * Reads the private "xm_moke" preferences file. defaultValue comes back when nothing is stored
     * under key.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
