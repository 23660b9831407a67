/*
 * Registers a receiver for the screen on and screen off broadcasts and forwards each to the
 * matching static method of XMMokeFade. These two actions reach only receivers registered at
 * runtime, which register does.
 */
package com.xm.xmcommon.business.moke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the screen on/off broadcasts to XMMokeFade.
 */
public class XMMokeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Each call registers a new instance, so calling register twice delivers every event
        // twice.
        context.registerReceiver(new XMMokeReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            XMMokeFade.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            XMMokeFade.onScreenOff();
        }
    }
}
