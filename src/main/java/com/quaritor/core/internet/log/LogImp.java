/*
 * Provides five ILog implementations, one for each Android log level: debug, error, info, verbose
 * and warning. Each passes tag and message straight to the matching Log method, so a caller picks
 * the level by choosing which class to create.
 */
package com.quaritor.core.internet.log;

import android.util.Log;

public class LogImp {
    public static class DLog implements com.quaritor.core.internet.log.ILog {
        @Override
        public void print(String tag, String msg) {
            Log.d(tag, msg);
        }
    }

    public static class ELog implements com.quaritor.core.internet.log.ILog {
        @Override
        public void print(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    /**
     * This class shares the interface's simple name, so the interface is written with its full
     * package name.
     */
    public static class ILog implements com.quaritor.core.internet.log.ILog {
        public void print(String tag, String msg) {
            Log.i(tag, msg);
        }
    }

    public static class VLog implements com.quaritor.core.internet.log.ILog {
        public void print(String tag, String msg) {
            Log.v(tag, msg);
        }
    }

    public static class WLog implements com.quaritor.core.internet.log.ILog {
        public void print(String tag, String msg) {
            Log.w(tag, msg);
        }
    }
}
