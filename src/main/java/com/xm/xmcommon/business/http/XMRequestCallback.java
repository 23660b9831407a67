package com.xm.xmcommon.business.http;

/**
 * The outcome of one request, told on the request thread.
 */
public interface XMRequestCallback {

    void onSuccess(String response);

    void onFailure(String error);
}
