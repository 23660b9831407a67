package com.xm.xmantiaddiction.interfaces;

/**
 * Told once the socket's login has been accepted.
 */
public interface IAuthenticationCallback {

    /**
     * Has no arguments; it only signals acceptance.
     */
    void onSuccess();
}
