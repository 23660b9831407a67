package com.xm.xmcommon.interfaces;

/**
 * Gets the attribution info (a JSON object string) the server holds for this device.
 */
public interface IAttributionInfoCallback {

    /**
     * Gets "{}" when the server sent no attribution object.
     */
    void onFetchSuccess(String attributionInfo);
}
