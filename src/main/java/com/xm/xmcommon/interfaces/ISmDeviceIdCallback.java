package com.xm.xmcommon.interfaces;

/**
 * Told when the risk-control device id is ready.
 */
public interface ISmDeviceIdCallback {
}
