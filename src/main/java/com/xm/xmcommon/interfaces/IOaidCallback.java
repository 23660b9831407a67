package com.xm.xmcommon.interfaces;

/**
 * Told when a new OAID has been stored.
 */
public interface IOaidCallback {

    /**
     * Carries no value; read the new OAID back from its store.
     */
    void onFetchSuccess();
}
