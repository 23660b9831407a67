/*
 * Keeps at most one OkHttp WebSocket per type string, in a shared map of XMSocketInfo entries.
 * Each entry tracks an address, a socket and a state: 1 connecting, 2 open, 3 closed, with 0
 * reported when no entry exists. connectSocket adds a state-1 entry and opens the socket, and the
 * listener moves it to 2 on open or 3 on close or failure. It does so only while the map still
 * holds that same entry. socketFlush sends encoded JSON only in state 2, and closeSocket removes
 * the entry and cancels its socket.
 */
package com.xm.xmcommon.business.socket.manager;

import android.text.TextUtils;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.util.XMThreadManager;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class XMWebSocketManager {

    /**
     * 15 000 ms, used for both the connect and the read timeout.
     */
    private static final long DEFAULT_TIME_OUT = 1000 * 15;

    /**
     * Static and keyed by type, such as TYPE_ANTI_ADDICTION, so all callers share one entry per
     * type.
     */
    private final static ConcurrentHashMap<String, XMSocketInfo> socketInfoMap = new ConcurrentHashMap<>();
    /**
     * Built once by the private constructor; its dispatcher runs calls on XMThreadManager's
     * executor.
     */
    private static OkHttpClient client;

    public static final String TYPE_ANTI_ADDICTION = "anti_addiction";

    private static volatile XMWebSocketManager instance;

    private XMWebSocketManager() {
        client = new OkHttpClient.Builder().dispatcher(new Dispatcher(XMThreadManager.getExecutorService()))
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Double-checked locking on the volatile field creates the instance and the client only once.
     */
    public static XMWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMWebSocketManager.class) {
                if (instance == null) {
                    instance = new XMWebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Socket的状态
     */
    public int getSocketState(String type) {
        // Returns the stored state, for example 3 after a failure until the type is connected
        // again or closed.
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                return socketInfo.getState();
            }
        }
        // 未打开
        return 0;
    }

    /**
     * 尝试连接socket
     *
     * @param type     socket连接的类型
     * @param url      连接地址
     * @param listener 连接的回调
     */
    public synchronized void connectSocket(String type, String url, IXMWebSocketListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // A missing or state-3 entry is replaced; states 1 and 2 make the call return without
        // notifying the listener.
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                // 已连接(2)或正在连接(1)
                if (socketInfo.getState() == 2 || socketInfo.getState() == 1) {
                    return;
                }
            }
        }
        // Storing the entry in state 1 before the socket exists makes a second connect for this
        // type return early.
        XMSocketInfo socketInfo = new XMSocketInfo();
        socketInfo.setSocketAddress(url);
        socketInfo.setState(1);
        socketInfoMap.put(type, socketInfo);

        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // The socket is kept from the start, so closeSocket also cancels a connection still
            // being made.
            socketInfo.setWebSocket(client.newWebSocket(request, new EchoWebSocketListener(type, socketInfo, listener)));
        } catch (Exception e) {
            e.printStackTrace();
            // If the request cannot be built, the entry is removed, so a later connect for this
            // type starts anew.
            socketInfoMap.remove(type);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * 向服务器发送数据
     */
    public synchronized void socketFlush(String type, JSONObject data) {
        try {
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo != null) {
                    // 仅在已连接时发送
                    if (socketInfo.getState() != 2) {
                        return;
                    }
                    WebSocket webSocket = socketInfo.getWebSocket();
                    if (webSocket != null) {
                        // The JSON text goes through XMBeinsHelper.eps and is sent as a binary
                        // UTF-8 frame; a null data argument throws and is only logged.
                        webSocket.send(ByteString.of(XMBeinsHelper.eps(data.toString()).getBytes(Charset.forName("UTF-8"))));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭一个websocket
     */
    public synchronized void closeSocket(String type) {
        if (socketInfoMap.containsKey(type)) {
            // The entry is removed first, even when it is null or has no socket: the cancelled
            // socket's callbacks then find it gone, and the next connectSocket starts anew.
            XMSocketInfo socketInfo = socketInfoMap.remove(type);
            if (socketInfo != null) {
                WebSocket webSocket = socketInfo.getWebSocket();
                if (webSocket != null) {
                    try {
                        webSocket.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * One listener per connection, bound to the entry made for it; the identity check against the
     * map tells the current connection from a closed or replaced one.
     */
    private static class EchoWebSocketListener extends WebSocketListener {

        private IXMWebSocketListener listener;
        private String type;
        /** This connection's entry; a callback acts and reports only while the map still holds it. */
        private XMSocketInfo info;

        public EchoWebSocketListener(String type, XMSocketInfo info, IXMWebSocketListener listener) {
            this.type = type;
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Closed or replaced while it connected: the socket is cancelled and nobody is told.
            if (socketInfoMap.get(type) != info) {
                webSocket.cancel();
                return;
            }
            info.setState(2);
            info.setWebSocket(webSocket);

            if (listener != null) {
                listener.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Only binary frames reach this method; text frames fall to WebSocketListener's empty
            // default. A decode failure delivers an empty string, and this callback does not check
            // the map entry.
            String data = "";
            try{
                if (bytes != null){
                    data = XMBeinsHelper.drs(bytes.utf8());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onMessage(data);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            // A closure after the entry was removed or replaced is not reported.
            if (socketInfoMap.get(type) != info) {
                return;
            }
            // 已关闭
            info.setState(3);
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            // Cancelled before the map check, so a stale connection is torn down too.
            if (webSocket != null) {
                try {
                    webSocket.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A connection that closeSocket cancelled, or a newer one replaced, reports nothing.
            if (socketInfoMap.get(type) != info) {
                return;
            }
            // 已关闭
            info.setState(3);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
