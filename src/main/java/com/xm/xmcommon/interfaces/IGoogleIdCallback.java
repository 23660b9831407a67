package com.xm.xmcommon.interfaces;

/**
 * Told when the Google advertising id is ready.
 */
public interface IGoogleIdCallback {
}
