/*
 * Posts runnables to run on the main thread after a delay in milliseconds, through one shared
 * Handler.
 */
package com.quaritor.transfe.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelay(long delay, Runnable runnable) {

        handler.postDelayed(runnable, delay);
    }
}
