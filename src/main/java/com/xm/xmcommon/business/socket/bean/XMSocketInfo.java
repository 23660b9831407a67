package com.xm.xmcommon.business.socket.bean;

import okhttp3.WebSocket;

/**
 * One websocket of a type: its address, its state (1 connecting, 2 open, 3 closed) and the socket.
 */
public class XMSocketInfo {

    private String socketAddress;
    /**
     * 0 until set; the states in use are 1 connecting, 2 open and 3 closed.
     */
    private int state;
    private WebSocket webSocket;

    public void setSocketAddress(String socketAddress) {
        this.socketAddress = socketAddress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
}
