package com.xm.xmcommon.business.socket.interfaces;

/**
 * Events of one websocket, with each received message already decoded.
 */
public interface IXMWebSocketListener {

    void onOpen();

    void onFailure();

    void onClosed();

    /**
     * Gets the message already decoded, not the raw frame text.
     */
    void onMessage(String text);
}
