// Stands in for the EasySocket library's ISocketActionListener (library not served): connection
// events and received messages, called on the main thread.
package com.easysocket.interfaces.conn;

import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public interface ISocketActionListener {

    void onSocketConnSuccess(SocketAddress socketAddress);

    void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect);

    void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect);

    /**
     * The frame's JSON body as text.
     */
    void onSocketResponse(SocketAddress socketAddress, String readData);

    void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData);

    /**
     * The frame's JSON body decoded into a DataBodyBean.
     */
    void onSocketResponse(SocketAddress socketAddress, Object data);
}
