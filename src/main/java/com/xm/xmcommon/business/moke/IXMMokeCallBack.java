package com.xm.xmcommon.business.moke;

/**
 * Told when the screen turns on or off.
 */
public interface IXMMokeCallBack {

    void onScreenOn();

    void onScreenOff();
}
