package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * The outcome of a real-name check: the server's answer, or onError when none came in time.
 */
public interface IRealNameAuthenticationCallback {

    void onSuccess(AntiAddictionMsg msg);

    /**
     * Gets no message, so callers must not expect server data here.
     */
    void onError();
}
