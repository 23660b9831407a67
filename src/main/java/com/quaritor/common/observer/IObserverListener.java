/*
 * Two callbacks through which DouYinAuthManager hands out an auth code or a failure message.
 */
package com.quaritor.common.observer;

public interface IObserverListener<T>{
    void getAuthResult(String code);
    void getAuthFailed(String errorMsg);
}
