// Stand-in for the XM servers (not to be had): the host-link table, the srcqid/attribution service and the log
// server (it takes every log and keeps it), answering from what each request carries. Payloads use the SDK's encoding (Base64 of UTF-8, see XMBeinsHelper).
package com.xm.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Start: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.xm.standin.XmStandInServer}
 * (port 18930, the app's setting xm_api_host). Routes are added with {@link #route}.
 */
public class XmStandInServer {

    public static final int PORT = 18930;

    /**
     * Answers one request: its parameters in, the JSON to send back out.
     */
    public interface Route {
        JSONObject answer(Map<String, String> params, HttpExchange exchange) throws Exception;
    }

    private static final String[] LOG_NAMES = {"install", "shareinstall", "open", "appact", "apponline",
            "pageonline", "appinstalllist", "permission"};

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> received = Collections.synchronizedMap(new HashMap<>());
    /** Per device id: what the srcqid service keeps (srcqid, srcplat, attribution). */
    private final Map<String, JSONObject> devices = Collections.synchronizedMap(new HashMap<>());
    private final AntiAddictionSocketServer antiAddiction = new AntiAddictionSocketServer();

    public XmStandInServer(int port) throws IOException, InterruptedException {
        server = bind(port);
        route("/common/hostlink", this::hostLink);
        route("/common/srcqid", this::srcqid);
        route("/antiaddiction/socket", this::socketAddress);
        route("/log/", (params, exchange) -> ok(new JSONObject()));
    }

    /** Waits up to 30 s for the port, which another run may still hold. */
    private static HttpServer bind(int port) throws IOException, InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (attempt >= 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    public XmStandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        antiAddiction.stop();
    }

    /** The parameter maps received on a path, oldest first. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public final void route(String path, Route route) {
        server.createContext(path, exchange -> {
            try {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String body = read(exchange.getRequestBody());
                boolean encoded = type != null && type.startsWith("text/plain");
                Map<String, String> params = encoded ? toMap(new JSONObject(decode(body)))
                        : parseForm(type != null ? body : exchange.getRequestURI().getRawQuery());
                received.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new ArrayList<>()).add(params);
                String answer = route.answer(params, exchange).toString();
                byte[] out = (encoded ? encode(answer) : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /** The log addresses on the host the client called, tagged with its app type. */
    private JSONObject hostLink(Map<String, String> params, HttpExchange exchange) throws Exception {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/log/";
        JSONObject data = new JSONObject();
        for (String name : LOG_NAMES) {
            data.put(name, base + name + "/" + params.get("apptypeid"));
        }
        return ok(data);
    }

    /** The first qid a device came with is its source; the attribution it reports is merged and kept. */
    private JSONObject srcqid(Map<String, String> params, HttpExchange exchange) throws Exception {
        String deviceId = params.get("deviceid");
        if (deviceId == null || deviceId.isEmpty()) {
            return new JSONObject().put("code", "1002").put("msg", "deviceid missing");
        }
        synchronized (devices) {
            JSONObject device = devices.get(deviceId);
            if (device == null) {
                device = new JSONObject().put("srcqid", params.get("appqid"))
                        .put("srcplat", String.valueOf(params.get("os")).toLowerCase())
                        .put("attribution", new JSONObject());
                devices.put(deviceId, device);
            }
            String reported = params.get("attribution");
            if (reported != null && !reported.isEmpty()) {
                JSONObject source = new JSONObject(reported);
                for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    device.getJSONObject("attribution").put(key, source.get(key));
                }
            }
            return ok(new JSONObject(device.toString()));
        }
    }

    public AntiAddictionSocketServer antiAddiction() {
        return antiAddiction;
    }

    /** The anti-addiction websocket's address, for a client that names its account. */
    private JSONObject socketAddress(Map<String, String> params, HttpExchange exchange) throws Exception {
        if (params.get("accid") == null || params.get("accid").isEmpty()) {
            return new JSONObject().put("code", "1002").put("msg", "accid missing");
        }
        return ok(new JSONObject().put("address", antiAddiction.getAddress()));
    }

    public static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", "1001").put("data", data);
    }

    public static String encode(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? null : object.optString(key));
        }
        return map;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        new XmStandInServer(PORT).start();
        System.out.println("XM stand-in server on http://127.0.0.1:" + PORT + "/");
    }
}
