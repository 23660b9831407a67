// Stand-in for the app's account, user and feedback servers (not available): SMS codes, phone and WeChat login, user info, logout, feedback.
package com.quaritor.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers under /account/ (DefaultClient), /apgf/ (ApgfClient) and /faq/ (FaqClient) with the
 * app's envelope {code, message, data}; code 0 is success. All state is held in memory.
 */
public class UserStandInServer {

    public static final int PORT = 18404;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** "phone/smsType" to the code last sent by SMS. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** WeChat login states handed out and not yet used. */
    private final Map<String, Boolean> weChatStates = new ConcurrentHashMap<>();
    /** token to account key ("phone:..." or "wechat:..."). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new UserStandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("User stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code the SMS to this phone carried (what the phone's owner reads), or null. */
    public String sentCode(String phone) {
        return smsCodes.get(phone + "/14");
    }

    /** Feedback stored so far: content, contact, appVersion. */
    public List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public boolean isSession(String token) {
        return sessions.containsKey(token);
    }

    /** How many requests came to this path, e.g. "/account/logout". */
    public int requests(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String token = exchange.getRequestHeaders().getFirst("token");
        Object[] answer;
        String path = exchange.getRequestURI().getPath();
        requestCounts.merge(path, 1, Integer::sum);
        switch (path) {
            case "/account/sms/code":
                answer = sendCode(params.get("phone"), params.get("smsType"));
                break;
            case "/account/login/phone":
                answer = loginByPhone(params);
                break;
            case "/account/login/wechat":
                answer = weChatUrl(exchange);
                break;
            case "/account/login/wechat/callback":
                answer = loginByWeChat(params.get("code"), params.get("state"));
                break;
            case "/account/logout":
                if (token != null) {
                    sessions.remove(token);
                }
                answer = ok(null);
                break;
            case "/apgf/user/info":
                answer = userInfo(token);
                break;
            case "/faq/feedback/add":
                answer = addFeedback(params);
                break;
            default:
                answer = error(404, "no such endpoint");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", answer[0]);
        body.put("message", answer[1]);
        body.put("data", answer[2]);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] sendCode(String phone, String smsType) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return error(1001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + smsType, code);
        // The code is only printed to standard output and no SMS goes out; sentCode gives the
        // codes for smsType 14.
        System.out.println("SMS to " + phone + ": " + code);
        return ok(true);
    }

    private Object[] loginByPhone(Map<String, String> params) {
        String phone = params.get("phone");
        String key = phone + "/" + params.get("smsType");
        String code = params.get("smsCode");
        if (code == null || !code.equals(smsCodes.get(key))) {
            return error(1002, "验证码错误");
        }
        smsCodes.remove(key);
        return ok(login("phone:" + phone, "用户" + phone.substring(phone.length() - 4), params.get("userType")));
    }

    private Object[] weChatUrl(HttpExchange exchange) {
        String state = UUID.randomUUID().toString().replace("-", "");
        weChatStates.put(state, true);
        // Unlike WeChat's authorize address, this one points back at this server's Host header and
        // carries no appid or redirect_uri.
        return ok("http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/account/login/wechat/authorize?response_type=code&scope=snsapi_userinfo&state=" + state + "#wechat_redirect");
    }

    private Object[] loginByWeChat(String code, String state) {
        if (state == null || weChatStates.remove(state) == null) {
            return error(1003, "state 无效");
        }
        if (code == null || code.isEmpty()) {
            return error(1004, "微信授权失败");
        }
        // The WeChat code stands for the WeChat account here, as no WeChat server can be asked.
        return ok(login("wechat:" + code, "微信用户", null));
    }

    private Map<String, Object> login(String account, String name, String userType) {
        users.computeIfAbsent(account, key -> {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("passId", UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
            user.put("name", name);
            user.put("imgUrl", "");
            user.put("userType", userType);
            user.put("openId", key.startsWith("wechat:") ? key.substring(7) : null);
            return user;
        });
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginStatus", true);
        data.put("token", token);
        return data;
    }

    private Object[] userInfo(String token) {
        String account = token == null ? null : sessions.get(token);
        if (account == null) {
            return error(401, "登录已失效");
        }
        return ok(users.get(account));
    }

    private Object[] addFeedback(Map<String, String> params) {
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return error(1005, "反馈内容不能为空");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", content);
        entry.put("contact", params.get("contact"));
        entry.put("appVersion", params.get("appVersion"));
        feedback.add(entry);
        return ok(null);
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, "success", data};
    }

    private static Object[] error(int code, String message) {
        return new Object[]{code, message, null};
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                into.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
