/*
 * Checks the transfer protocol against a local ServerSocket whose accept thread takes one
 * connection and never writes back. connectSilently joins EasySocket's shared connection to that
 * peer and returns the peer's input. nextFrame reads each frame's JSON body from that input, which
 * is how the framing, the chunked upload of a FakeMediaStore file and the file list are checked.
 * The heartbeat test starts UploadService against a silent peer and waits for its disconnect
 * broadcast. tearDown destroys any started service, disconnects the shared EasySocket instance and
 * closes the accepted sockets.
 */
package com.quaritor.transfe;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.google.gson.JsonArray;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
    /**
     * Copy-on-write because the accept thread adds sockets while the test thread reads the list.
     */
    private final List<Socket> peers = new CopyOnWriteArrayList<>();
    /**
     * Set only by the heartbeat test; the others leave it null.
     */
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
        // accept blocks, so it runs on its own thread. Errors are ignored, because closing the
        // server at the end of a test's try block makes a pending accept throw.
        new Thread(() -> {
            try {
                peers.add(server.accept());
            } catch (Exception ignored) {
            }
        }).start();
        String address = app.getString(R.string.tra_scan_text);
        // The host is taken from the tra_scan_text resource, up to and including its first ':',
        // and the port is the server's. The resource must contain a ':', otherwise only the port
        // is returned.
        return address.substring(0, address.indexOf(':') + 1) + server.getLocalPort();
    }

    /** Connects EasySocket to a silent peer, as the service would, and gives what the peer reads. */
    private DataInputStream connectSilently(ServerSocket server) throws Exception {
        String[] address = silentPeer(server).split(":");
        // A one-element array so the anonymous listener can set it.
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
        // Waits for both sides: the client's connect callback and the peer's accepted socket.
        await(() -> connected[0] && !peers.isEmpty());
        // Unsubscribed so the listener does not stay on the shared EasySocket instance.
        EasySocket.getInstance().unSubscribeSocketAction(listener);
        return new DataInputStream(peers.get(0).getInputStream());
    }

    /** The body of the next frame the peer got. */
    private static JsonObject nextFrame(DataInputStream in) throws Exception {
        byte[] header = new byte[8];
        in.readFully(header);
        // The 8-byte header carries the body length as a little-endian int at offset 4. Four more
        // bytes follow the body; they are read so the next frame starts in place, then cut off
        // before parsing. The 23-byte JSON of the first test means 27 bytes are read after its
        // header.
        byte[] body = new byte[ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() + 4];
        in.readFully(body);
        return JsonParser.parseString(new String(body, 0, body.length - 4, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void aFrameIsMagicLittleEndianLengthJsonAndCrc32() {
        byte[] frame = MessUtils.packMsg("{\"Header\":{\"MsgId\":12}}");
        // The expected frame is given in hex. BigInteger(1, frame) reads the bytes as an unsigned
        // number, and a width of twice the length keeps leading zero bytes.
        assertEquals("4c535350170000007b22486561646572223a7b224d73674964223a31327d7db7c3a8de",
                String.format("%0" + frame.length * 2 + "x", new BigInteger(1, frame)));
    }

    @Test
    public void aFileGoesInChunksOf8192AtRunningOffsets() throws Exception {
        File video = FakeMediaStore.install(temp.newFolder(), 20000).get(0);
        VideoBean bean = new VideoBean();
        bean.setId(1);
        // withAppendedPath with "1" gives the same Uri as FakeMediaStore's row 1.
        bean.setUri(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"));
        boolean[] closed = new boolean[1];
        // Replaces that Uri's supplier with one that records close, so the test can check that the
        // upload closes its stream.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(bean.getUri(), () -> {
            try {
                return new FileInputStream(video) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                };
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        try (ServerSocket server = new ServerSocket(0)) {
            DataInputStream in = connectSilently(server);
            List<Long> progress = new ArrayList<>();
            MessUtils.cancelUpload = false;
            MessUtils.uploadSingleFile(bean, progress::add);
            // Progress reports running totals: 8192, 16384, then 20000 once the 3616-byte last
            // chunk is sent.
            assertEquals(List.of(8192L, 16384L, 20000L), progress);
            assertTrue(closed[0]);

            ByteBuffer received = ByteBuffer.allocate(20000);
            // Each frame must carry MsgId 3, FileID "1" and FilePos at the running offset.
            // FileDataLength is min(8192, 20000 - pos), for example 3616 at 16384, and matches the
            // decoded chunk.
            for (int expectedPos : new int[]{0, 8192, 16384}) {
                JsonObject message = nextFrame(in);
                assertEquals(3, message.getAsJsonObject("Header").get("MsgId").getAsInt());
                JsonObject data = message.getAsJsonObject("Data");
                assertEquals("1", data.get("FileID").getAsString());
                assertEquals(expectedPos, data.get("FilePos").getAsInt());
                // The MIME decoder accepts encoded data split by line breaks.
                byte[] chunk = Base64.getMimeDecoder().decode(data.get("FileData").getAsString());
                assertEquals(Math.min(8192, 20000 - expectedPos), data.get("FileDataLength").getAsInt());
                assertEquals(chunk.length, data.get("FileDataLength").getAsInt());
                received.put(chunk);
            }
            // The three chunks fill the 20000-byte buffer exactly, so its array must equal the
            // file byte for byte.
            assertArrayEquals(java.nio.file.Files.readAllBytes(video.toPath()), received.array());
        }
    }

    @Test
    public void theFileListCountsEveryFileAndAVideoGoneFromTheStoreGoesWithNoHash() throws Exception {
        File video = FakeMediaStore.install(temp.newFolder(), 20000).get(0);
        List<VideoBean> list = new ArrayList<>();
        // Id 2 has neither a row nor a stream in the store.
        for (int id = 1; id <= 2; id++) { // the store lists one video
            VideoBean bean = new VideoBean();
            bean.setId(id);
            bean.setName("video" + id + ".mp4");
            bean.setUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
            list.add(bean);
        }
        try (ServerSocket server = new ServerSocket(0)) {
            DataInputStream in = connectSilently(server);
            MessUtils.sendFileList(list);
            JsonObject data = nextFrame(in).getAsJsonObject("Data");
            // FileCount counts both beans, including the missing one.
            assertEquals(2, data.get("FileCount").getAsInt());
            JsonArray files = data.getAsJsonArray("FileInfoList");
            // Comparing as numbers ignores leading zeros and the case of the hex digits.
            assertEquals(new BigInteger(1, MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(video.toPath()))),
                    new BigInteger(files.get(0).getAsJsonObject().get("FileMD5").getAsString(), 16));
            // A video the store cannot open is listed with an empty MD5.
            assertEquals("", files.get(1).getAsJsonObject().get("FileMD5").getAsString());
        }
    }

    @Test
    public void aPeerThatStopsAnsweringHeartbeatsIsDroppedAfterTwoTicks() throws Exception {
        List<String> events = new ArrayList<>();
        // Records every disconnect broadcast the service sends.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, new IntentFilter("s_c_dis_connect_action"));
        try (ServerSocket server = new ServerSocket(0)) {
            // The service is given the peer as "host:port" in the "common_key" extra.
            Intent start = new Intent(app, UploadService.class).putExtra("common_key", silentPeer(server));
            service = Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
            long begin = System.currentTimeMillis();
            await(() -> events.contains("s_c_dis_connect_action"));
            long waited = System.currentTimeMillis() - begin;
            // Wall-clock time is measured, so the drop must take at least 11000 ms.
            assertTrue("dropped after " + waited + " ms", waited >= 11000);
            // The peer did accept, so the drop comes from its silence and not from a failed
            // connect.
            assertFalse(peers.isEmpty());
        }
    }
}
