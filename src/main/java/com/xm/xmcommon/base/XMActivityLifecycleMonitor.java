package com.xm.xmcommon.base;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities and tells the callbacks when the app comes to the foreground (0 to 1)
 * and goes to the background (1 to 0).
 */
public class XMActivityLifecycleMonitor {

    public interface AppLifeCallback {

        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        /** Catches up on a foreground switch that came before the callback was added. */
        default void tryTriggerAppForeground() {
            if (isAppOnForeground()) {
                onAppForeground(null);
            }
        }
    }

    private static final List<AppLifeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static int startedCount;
    private static String startingProgram;

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (startingProgram == null && android.os.Build.VERSION.SDK_INT >= 22) {
                    Uri referrer = activity.getReferrer();
                    startingProgram = referrer == null || referrer.getHost() == null ? "" : referrer.getHost();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0) {
                    for (AppLifeCallback callback : callbacks) {
                        callback.onAppForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0) {
                    for (AppLifeCallback callback : callbacks) {
                        callback.onAppBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addAppLifeCallback(AppLifeCallback callback) {
        callbacks.add(callback);
    }

    public static boolean isAppOnForeground() {
        return startedCount > 0;
    }

    /**
     * The package of the app that opened the first screen, "" when none is known.
     */
    public static String getStartingProgram() {
        return startingProgram == null ? "" : startingProgram;
    }
}
