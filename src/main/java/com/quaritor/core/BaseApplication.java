package com.quaritor.core;

import android.app.Application;
import android.content.Context;

/**
 * Holds the process's Application so that code without a Context of its own can reach it.
 */
public class BaseApplication extends Application {
    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getAppContext returns null.
        sApplication = this;
    }

    public static Context getAppContext() {
        return sApplication;
    }
}
