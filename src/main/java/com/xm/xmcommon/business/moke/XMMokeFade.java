/*
 * Forwards screen-on and screen-off events to the IXMMokeCallBack held by XMServiceManager when
 * one is set. It also records the service restart time that getKeepLiveStatus reports.
 */
package com.xm.xmcommon.business.moke;

import com.xm.xmcommon.manager.XMServiceManager;

public class XMMokeFade {

    /**
     * Stays 0 until onServiceReStart is called.
     */
    public static long serviceReStartTime;

    public static void onScreenOn() {
        IXMMokeCallBack mokeCallBack = XMServiceManager.getInstance().getXmMokeCallBack();
        if (mokeCallBack != null) {
            mokeCallBack.onScreenOn();
        }
    }

    public static void onScreenOff() {
        IXMMokeCallBack mokeCallBack = XMServiceManager.getInstance().getXmMokeCallBack();
        if (mokeCallBack != null) {
            mokeCallBack.onScreenOff();
        }
    }

    public static void onServiceReStart(long time) {
        serviceReStartTime = time;
    }
}
