package com.xm.xmcommon.interfaces;

/**
 * Values kept by an earlier version of the host app, handed to the SDK through its config.
 */
public interface IXMHistoryParams {
}
