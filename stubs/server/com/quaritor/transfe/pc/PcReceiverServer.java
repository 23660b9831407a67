// Stands in for the PC program that receives videos (it can't be had): a TCP server on this
// machine that answers heartbeats and the file list, writes each received file into a folder,
// checks its size and MD5 and answers per file.
package com.quaritor.transfe.pc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Frames both ways: "LSSP", the little-endian length of the UTF-8 JSON body, the body, and the
 * little-endian CRC32 of everything before it. Start it with
 * {@code main(port, folder)}; by default port 9000 and folder target/pc-received.
 */
public class PcReceiverServer implements Closeable {
    public static final int DEFAULT_PORT = 9000;

    private final ServerSocket serverSocket;
    private final File folder;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public PcReceiverServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        // Bound to loopback, so only programs on this machine can connect, whereas the phone
        // reaches the PC program from another device.
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptThread = new Thread(this::acceptLoop, "pc-stand-in-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "target/pc-received");
        new PcReceiverServer(port, folder);
        System.out.println("PC stand-in on 127.0.0.1:" + port + ", files go to " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Stops listening and drops every connection, as a PC program that quits would.
     */
    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                clients.add(socket);
                Thread thread = new Thread(() -> serve(socket), "pc-stand-in-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Map<String, IncomingFile> files = new HashMap<>();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] header = new byte[8];
                in.readFully(header);
                if (!"LSSP".equals(new String(header, 0, 4, StandardCharsets.US_ASCII))) {
                    throw new IOException("not a frame");
                }
                byte[] body = new byte[littleEndian(header, 4)];
                in.readFully(body);
                byte[] crcBytes = new byte[4];
                in.readFully(crcBytes);
                CRC32 crc = new CRC32();
                crc.update(header);
                crc.update(body);
                if ((int) crc.getValue() != littleEndian(crcBytes, 0)) {
                    System.out.println("PC stand-in: frame dropped, CRC mismatch");
                    continue;
                }
                JsonObject message = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                int msgId = message.getAsJsonObject("Header").get("MsgId").getAsInt();
                JsonObject data = message.getAsJsonObject("Data");
                switch (msgId) {
                    case 12:
                        send(out, 12, null);
                        break;
                    case 1:
                        for (com.google.gson.JsonElement element : data.getAsJsonArray("FileInfoList")) {
                            JsonObject info = element.getAsJsonObject();
                            files.put(info.get("FileID").getAsString(), new IncomingFile(info));
                        }
                        JsonObject accepted = new JsonObject();
                        accepted.addProperty("Result", 1);
                        send(out, 2, accepted);
                        break;
                    case 3:
                        String fileId = data.get("FileID").getAsString();
                        IncomingFile file = files.get(fileId);
                        if (file == null) {
                            break;
                        }
                        byte[] chunk = Base64.getMimeDecoder().decode(data.get("FileData").getAsString());
                        file.write(data.get("FilePos").getAsLong(), chunk);
                        if (file.received >= file.size) {
                            files.remove(fileId);
                            JsonObject result = new JsonObject();
                            result.addProperty("Result", file.finish() ? 1 : 0);
                            result.addProperty("FileID", fileId);
                            send(out, 10, result);
                        }
                        break;
                    case 8:
                        String cancelledId = data.get("FileID").getAsString();
                        IncomingFile cancelled = files.remove(cancelledId);
                        if (cancelled != null) {
                            cancelled.discard();
                        }
                        JsonObject ack = new JsonObject();
                        ack.addProperty("FileID", cancelledId);
                        send(out, 9, ack);
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("PC stand-in: connection ended: " + e.getMessage());
        } finally {
            for (IncomingFile file : files.values()) {
                file.discard();
            }
            clients.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int littleEndian(byte[] bytes, int offset) {
        return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static void send(OutputStream out, int msgId, JsonObject data) throws IOException {
        JsonObject header = new JsonObject();
        header.addProperty("MsgId", msgId);
        JsonObject message = new JsonObject();
        message.add("Header", header);
        if (data != null) {
            message.add("Data", data);
        }
        byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put("LSSP".getBytes(StandardCharsets.US_ASCII)).putInt(body.length).put(body);
        CRC32 crc = new CRC32();
        crc.update(frame.array(), 0, 8 + body.length);
        frame.putInt((int) crc.getValue());
        out.write(frame.array());
        out.flush();
    }

    /**
     * One announced file, written at the offsets its chunks name.
     */
    private class IncomingFile {
        final File target;
        final long size;
        final String md5;
        final RandomAccessFile output;
        long received;

        IncomingFile(JsonObject info) throws IOException {
            target = new File(folder, new File(info.get("FileName").getAsString()).getName());
            size = info.get("FileSize").getAsLong();
            md5 = info.get("FileMD5").getAsString();
            output = new RandomAccessFile(target, "rw");
            output.setLength(0);
        }

        void write(long position, byte[] chunk) throws IOException {
            output.seek(position);
            output.write(chunk);
            received += chunk.length;
        }

        /**
         * True when the file has the announced size and MD5 (compared as numbers, since the phone
         * leaves out leading zeros); a file that fails is deleted.
         */
        boolean finish() throws IOException {
            output.close();
            boolean ok = target.length() == size && new BigInteger(md5, 16).equals(new BigInteger(1, digest()));
            if (!ok) {
                target.delete();
            }
            return ok;
        }

        void discard() {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            target.delete();
        }

        private byte[] digest() throws IOException {
            try {
                return MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target.toPath()));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
    }
}
