package com.quaritor.transfe;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.service.UploadService;
import com.quaritor.transfe.utils.MessUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rules the transfer rests on: the frame, the chunking of a file and the heartbeat timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Socket> peers = new CopyOnWriteArrayList<>();
    private ServiceController<UploadService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        EasySocket.getInstance().disconnect(false);
        for (Socket peer : peers) {
            peer.close();
        }
    }

    /**
     * A peer on this machine that takes the connection and never answers; returns "host:port".
     */
    private String silentPeer(ServerSocket server) {
        new Thread(() -> {
            try {
                peers.add(server.accept());
            } catch (Exception ignored) {
            }
        }).start();
        String address = app.getString(R.string.tra_scan_text);
        return address.substring(0, address.indexOf(':') + 1) + server.getLocalPort();
    }

    @Test
    public void aFrameIsMagicLittleEndianLengthJsonAndCrc32() {
        byte[] frame = MessUtils.packMsg("{\"Header\":{\"MsgId\":12}}");
        assertEquals("4c535350170000007b22486561646572223a7b224d73674964223a31327d7db7c3a8de",
                String.format("%0" + frame.length * 2 + "x", new BigInteger(1, frame)));
    }

    @Test
    public void aFileGoesInChunksOf8192AtRunningOffsets() throws Exception {
        File video = FakeMediaStore.install(temp.newFolder(), 20000).get(0);
        VideoBean bean = new VideoBean();
        bean.setId(1);
        bean.setUri(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"));
        try (ServerSocket server = new ServerSocket(0)) {
            String[] address = silentPeer(server).split(":");
            boolean[] connected = new boolean[1];
            SocketActionListener listener = new SocketActionListener() {
                @Override
                public void onSocketConnSuccess(SocketAddress socketAddress) {
                    connected[0] = true;
                }
            };
            EasySocket.getInstance().subscribeSocketAction(listener);
            EasySocket.getInstance().createConnection(new EasySocketOptions.Builder()
                    .setSocketAddress(new SocketAddress(address[0], Integer.parseInt(address[1]))).build(), app);
            await(() -> connected[0]);
            EasySocket.getInstance().unSubscribeSocketAction(listener);

            List<Long> progress = new ArrayList<>();
            MessUtils.cancelUpload = false;
            MessUtils.uploadSingleFile(bean, progress::add);
            assertEquals(List.of(8192L, 16384L, 20000L), progress);

            DataInputStream in = new DataInputStream(peers.get(0).getInputStream());
            ByteBuffer received = ByteBuffer.allocate(20000);
            for (int expectedPos : new int[]{0, 8192, 16384}) {
                byte[] header = new byte[8];
                in.readFully(header);
                byte[] body = new byte[ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() + 4];
                in.readFully(body);
                JsonObject message = JsonParser.parseString(new String(body, 0, body.length - 4, StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(3, message.getAsJsonObject("Header").get("MsgId").getAsInt());
                JsonObject data = message.getAsJsonObject("Data");
                assertEquals("1", data.get("FileID").getAsString());
                assertEquals(expectedPos, data.get("FilePos").getAsInt());
                byte[] chunk = Base64.getMimeDecoder().decode(data.get("FileData").getAsString());
                assertEquals(Math.min(8192, 20000 - expectedPos), data.get("FileDataLength").getAsInt());
                assertEquals(chunk.length, data.get("FileDataLength").getAsInt());
                received.put(chunk);
            }
            assertArrayEquals(java.nio.file.Files.readAllBytes(video.toPath()), received.array());
        }
    }

    @Test
    public void aPeerThatStopsAnsweringHeartbeatsIsDroppedAfterTwoTicks() throws Exception {
        List<String> events = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, new IntentFilter("s_c_dis_connect_action"));
        try (ServerSocket server = new ServerSocket(0)) {
            Intent start = new Intent(app, UploadService.class).putExtra("common_key", silentPeer(server));
            service = Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
            long begin = System.currentTimeMillis();
            await(() -> events.contains("s_c_dis_connect_action"));
            long waited = System.currentTimeMillis() - begin;
            assertTrue("dropped after " + waited + " ms", waited >= 11000);
            assertFalse(peers.isEmpty());
        }
    }
}
