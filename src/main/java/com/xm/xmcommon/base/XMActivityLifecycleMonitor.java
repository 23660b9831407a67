package com.xm.xmcommon.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the started activities and tells the callbacks when the app comes to the foreground (none
 * to one) and goes to the background (one to none). Only starts seen after register count; a
 * screen already shown then keeps the app in the foreground until the first start that is seen.
 */
public class XMActivityLifecycleMonitor {

    /**
     * Both methods run inside the lifecycle callback of the activity that caused the switch.
     */
    public interface AppLifeCallback {

        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        /** Catches up on a foreground switch that came before the callback was added. */
        default void tryTriggerAppForeground() {
            if (isAppOnForeground()) {
                // Passes a null activity, so onAppForeground implementations must accept null.
                onAppForeground(null);
            }
        }
    }

    /**
     * Copy-on-write, so a callback may be added while others are being notified.
     */
    private static final CopyOnWriteArrayList<AppLifeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static final Set<Activity> started = new HashSet<>();
    private static Application registered;
    private static boolean shownBeforeRegister;
    private static String startingProgram;

    /** Registers the listener once for the application; later calls do nothing. */
    public static void register(Application application) {
        // Compares by identity. Only a different Application object registers a second listener.
        if (registered == application) {
            return;
        }
        registered = application;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        // Covers a screen already visible at registration, whose start the listener never sees.
        shownBeforeRegister = process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only the first created activity with a readable referrer sets this, because ""
                // is non-null and stops further tries.
                if (startingProgram == null && android.os.Build.VERSION.SDK_INT >= 22) {
                    Uri referrer = activity.getReferrer();
                    startingProgram = referrer == null || referrer.getHost() == null ? "" : referrer.getHost();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the add. Afterwards the set is non-empty and the switch would
                // never be seen.
                boolean cameToForeground = !isAppOnForeground();
                started.add(activity);
                // From now on, started alone decides the foreground state.
                shownBeforeRegister = false;
                if (cameToForeground) {
                    for (AppLifeCallback callback : callbacks) {
                        callback.onAppForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The stop of a screen whose start came before register lowers nothing.
                if (started.remove(activity) && !isAppOnForeground()) {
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
        // A callback added twice is still only notified once.
        callbacks.addIfAbsent(callback);
    }

    public static boolean isAppOnForeground() {
        return !started.isEmpty() || shownBeforeRegister;
    }

    /**
     * The package of the app that opened the first screen, "" when none is known.
     */
    public static String getStartingProgram() {
        return startingProgram == null ? "" : startingProgram;
    }
}
