// Stands in for the EasySocket library's SocketActionListener (library not served): a listener
// whose callbacks do nothing until overridden.
package com.easysocket.interfaces.conn;

import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public abstract class SocketActionListener implements ISocketActionListener {

    @Override
    public void onSocketConnSuccess(SocketAddress socketAddress) {
    }

    @Override
    public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, String readData) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, Object data) {
    }
}
