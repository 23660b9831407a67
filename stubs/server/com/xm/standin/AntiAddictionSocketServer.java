// Stand-in for the XM anti-addiction websocket server (not to be had), served by OkHttp's MockWebServer.
package com.xm.standin;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Binary frames carrying the SDK's encoding of {"type","data"}. Login (10005) is valid with an accid and a
 * login token; heartbeats (20002) are answered by 20003; each act report (10007) adds the seconds since the
 * session's last report to the account's online time; a real-name check (10009) judges the name and the
 * 18-digit ID number (date of birth, checksum). Answers carry status: "0" not verified, "1" adult,
 * "2" minor with time left, "3" minor out of time (overtime "1"), "5" check refused (msg says why).
 */
public class AntiAddictionSocketServer {

    public static final String PATH = "/antiaddiction/ws";
    /** Daily play time of a minor, in seconds. */
    static final long MINOR_SECONDS = 3600;
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private MockWebServer server;
    /** Per accid: "birth" (yyyyMMdd once verified) and "online" (seconds). */
    private final Map<String, JSONObject> accounts = Collections.synchronizedMap(new HashMap<>());
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private final List<WebSocket> open = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean silent;

    public AntiAddictionSocketServer() throws IOException {
        server = serve();
    }

    private MockWebServer serve() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!PATH.equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    public synchronized String getAddress() {
        return "ws://127.0.0.1:" + server.getPort() + PATH;
    }

    /** Every message received, oldest first. */
    public List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    /** While silent, messages are received and not answered. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Drops every open connection without a close handshake; new ones go to a new port. */
    public synchronized void dropConnections() throws IOException {
        MockWebServer dropped = server;
        server = serve();
        dropped.shutdown();
    }

    public int openConnections() {
        return open.size();
    }

    public synchronized void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }

    private class Session extends WebSocketListener {
        private String accid;
        private long lastReport;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            open.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                JSONObject message = new JSONObject(XmStandInServer.decode(bytes.utf8()));
                received.add(message);
                if (silent) {
                    return;
                }
                JSONObject answer = answer(message.optString("type"), message.optJSONObject("data"));
                if (answer != null) {
                    webSocket.send(ByteString.of(XmStandInServer.encode(answer.toString())
                            .getBytes(StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                webSocket.close(1003, "unreadable message");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            open.remove(webSocket);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            open.remove(webSocket);
        }

        private JSONObject answer(String type, JSONObject data) throws Exception {
            switch (type) {
                case "10005":
                    String loginAccid = data == null ? "" : data.optString("accid");
                    // Any non-empty lt is taken as valid; no token is checked with an account
                    // service.
                    boolean valid = !loginAccid.isEmpty() && !data.optString("lt").isEmpty();
                    if (!valid) {
                        return message("10006", new JSONObject().put("valid", false));
                    }
                    accid = loginAccid;
                    lastReport = System.currentTimeMillis();
                    return message("10006", state(account()).put("valid", true));
                case "20002":
                    return message("20003", null);
                case "10007":
                    if (accid == null) {
                        return null;
                    }
                    JSONObject account = account();
                    long now = System.currentTimeMillis();
                    account.put("online", account.getLong("online") + (now - lastReport) / 1000);
                    lastReport = now;
                    return message("10008", state(account));
                case "10009":
                    return message("10010", realName(data == null ? new JSONObject() : data));
                default:
                    return null;
            }
        }

        private JSONObject realName(JSONObject data) throws Exception {
            // Only the form, the date of birth and the checksum are judged, so a number that holds
            // together passes with whatever name comes with it.
            String refusal = refusal(data.optString("name"), data.optString("idNum"));
            JSONObject answer;
            if (refusal != null || accid == null) {
                answer = new JSONObject().put("status", "5").put("msg", refusal != null ? refusal : "not logged in");
            } else {
                JSONObject account = account();
                account.put("birth", data.optString("idNum").substring(6, 14));
                answer = state(account);
            }
            return answer.put("reqID", data.optString("reqID"));
        }

        private JSONObject account() throws Exception {
            synchronized (accounts) {
                JSONObject account = accounts.get(accid);
                if (account == null) {
                    account = new JSONObject().put("birth", "").put("online", 0L);
                    accounts.put(accid, account);
                }
                return account;
            }
        }
    }

    private static JSONObject state(JSONObject account) throws Exception {
        long online = account.getLong("online");
        String birth = account.getString("birth");
        String status;
        long total = 0;
        if (birth.isEmpty()) {
            status = "0";
        } else if (!isMinor(birth)) {
            status = "1";
        } else {
            total = MINOR_SECONDS;
            status = online < MINOR_SECONDS ? "2" : "3";
        }
        return new JSONObject().put("status", status).put("overtime", "3".equals(status) ? "1" : "0")
                .put("totalTime", total).put("onlineTime", online);
    }

    private static boolean isMinor(String birth) {
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        String adultBirth = String.format("%04d%02d%02d", adult.get(Calendar.YEAR),
                adult.get(Calendar.MONTH) + 1, adult.get(Calendar.DAY_OF_MONTH));
        return birth.compareTo(adultBirth) > 0;
    }

    /** Why an identity is refused, or null when the name and the ID number hold together. */
    static String refusal(String name, String idNum) {
        String trimmed = name.trim();
        if (trimmed.length() < 2 || !trimmed.codePoints().allMatch(c -> Character.isLetter(c) || c == '·')) {
            return "invalid name";
        }
        if (!idNum.matches("[1-9]\\d{16}[\\dX]")) {
            return "invalid id number";
        }
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        try {
            birth.set(Integer.parseInt(idNum.substring(6, 10)), Integer.parseInt(idNum.substring(10, 12)) - 1,
                    Integer.parseInt(idNum.substring(12, 14)), 0, 0, 0);
            if (birth.getTimeInMillis() > System.currentTimeMillis() || birth.get(Calendar.YEAR) < 1900) {
                return "invalid date of birth";
            }
        } catch (IllegalArgumentException e) {
            return "invalid date of birth";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == idNum.charAt(17) ? null : "id number checksum fails";
    }

    private static JSONObject message(String type, JSONObject data) throws Exception {
        JSONObject message = new JSONObject().put("type", type);
        return data == null ? message : message.put("data", data);
    }
}
