package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * The app's listener for the play-time state the server sends after login and on each act report.
 */
public interface IAntiAddictionCallback {

    /**
     * One call for each message the server sends.
     */
    void onMessage(AntiAddictionMsg msg);
}
