/*
 * Shares a single Handler bound to the main looper, for posting work onto the UI thread.
 */
package com.quaritor.common.utils;

import android.os.Handler;
import android.os.Looper;

public class AppHandlerUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
