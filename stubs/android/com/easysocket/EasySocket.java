// Stands in for the EasySocket library fork (not served): one TCP connection to the PC program;
// frames of "LSSP" | little-endian body length | JSON body | little-endian CRC32 are decoded into
// DataBodyBean and handed to the listeners on the main thread.
package com.easysocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.google.gson.Gson;
import com.quaritor.transfe.bean.DataBodyBean;
import com.quaritor.transfe.utils.BytesToIntUtils;
import com.quaritor.transfe.utils.CrcUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps one shared instance whose current Connection thread connects with a 5-second timeout and
 * then reads frames until an error or a close ends it. Writes go through that connection's
 * single-thread executor, so they leave in call order. Every listener callback is posted to the
 * main looper. A frame whose CRC, taken over the header and JSON, does not match is dropped, and
 * reading goes on. The closed flag is flipped by compare-and-set, so the connect-failure or
 * disconnect callback fires at most once per connection.
 */
public class EasySocket {
    private static final String TAG = "EasySocket";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final EasySocket INSTANCE = new EasySocket();

    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Connection connection;

    public static EasySocket getInstance() {
        return INSTANCE;
    }

    /**
     * Connects to the options' address on a background thread; a connection made earlier is
     * closed first, without a disconnect callback.
     */
    public void createConnection(EasySocketOptions options, Context context) {
        Connection old = connection;
        if (old != null) {
            old.closed.set(true);
            old.close();
        }
        connection = new Connection(options.getSocketAddress());
        connection.start();
    }

    public void subscribeSocketAction(ISocketActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unSubscribeSocketAction(ISocketActionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues bytes for sending, in call order; dropped when no connection is open.
     */
    public void upMessage(byte[] bytes) {
        Connection current = connection;
        if (current != null && !current.closed.get()) {
            current.writer.execute(() -> current.write(bytes));
        }
    }

    /**
     * Closes the connection; the listeners get one onSocketDisconnect.
     */
    public void disconnect(boolean isNeedReconnect) {
        Connection current = connection;
        if (current != null) {
            current.disconnect(isNeedReconnect);
        }
    }

    private void dispatch(ListenerCall call) {
        mainHandler.post(() -> {
            for (ISocketActionListener listener : listeners) {
                call.on(listener);
            }
        });
    }

    private interface ListenerCall {
        void on(ISocketActionListener listener);
    }

    private class Connection extends Thread {
        private final SocketAddress address;
        private final Socket socket = new Socket();
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        private final AtomicBoolean closed = new AtomicBoolean();

        Connection(SocketAddress address) {
            super("EasySocket-" + address.getIp() + ":" + address.getPort());
            this.address = address;
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(address.getIp(), address.getPort()), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                Log.d(TAG, "connect failed: " + e.getMessage());
                if (closed.compareAndSet(false, true)) {
                    close();
                    dispatch(listener -> listener.onSocketConnFail(address, false));
                }
                return;
            }
            dispatch(listener -> listener.onSocketConnSuccess(address));
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    readFrame(in);
                }
            } catch (IOException | RuntimeException e) {
                Log.d(TAG, "read ended: " + e.getMessage());
            }
            disconnect(false);
        }

        private void readFrame(DataInputStream in) throws IOException {
            byte[] header = new byte[8];
            in.readFully(header);
            if (header[0] != 'L' || header[1] != 'S' || header[2] != 'S' || header[3] != 'P') {
                throw new IOException("bad frame start");
            }
            int length = BytesToIntUtils.bytesToInt(Arrays.copyOfRange(header, 4, 8));
            byte[] body = new byte[length + 4];
            in.readFully(body);
            byte[] checked = new byte[8 + length];
            System.arraycopy(header, 0, checked, 0, 8);
            System.arraycopy(body, 0, checked, 8, length);
            long crc = BytesToIntUtils.bytesToInt(Arrays.copyOfRange(body, length, length + 4)) & 0xffffffffL;
            if (crc != CrcUtils.getCrc(checked)) {
                Log.d(TAG, "frame dropped, CRC mismatch");
                return;
            }
            String json = new String(body, 0, length, StandardCharsets.UTF_8);
            DataBodyBean bean = new Gson().fromJson(json, DataBodyBean.class);
            OriginReadData origin = new OriginReadData(header, body);
            dispatch(listener -> {
                listener.onSocketResponse(address, origin);
                listener.onSocketResponse(address, json);
                listener.onSocketResponse(address, bean);
            });
        }

        private void write(byte[] bytes) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                Log.d(TAG, "write failed: " + e.getMessage());
                disconnect(false);
            }
        }

        void disconnect(boolean isNeedReconnect) {
            if (closed.compareAndSet(false, true)) {
                close();
                dispatch(listener -> listener.onSocketDisconnect(address, isNeedReconnect));
            }
        }

        void close() {
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
