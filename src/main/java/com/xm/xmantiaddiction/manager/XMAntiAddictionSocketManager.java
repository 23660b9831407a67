/*
 * Keeps one anti-addiction WebSocket open for the logged-in account and passes its replies to
 * callbacks. prepareToConnectSocket fetches an address, and connectSocket opens the socket and
 * sends a login message on open. A valid login reply starts the heartbeat and behaviour-report
 * loops, which run as delayed messages on a main-looper Handler. The shared closeReason decides
 * whether to reconnect: only IDLE allows retries, backgrounding closes the socket, and LOGOUT also
 * stops the foreground/background hooks. A real-name check is sent at once when the socket state
 * is 2, otherwise after the next valid login, and fails after 15 s without a reply.
 */
package com.xm.xmantiaddiction.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quaritor.common.utils.AppHandlerUtil;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.bean.CloseReason;
import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;
import com.xm.xmantiaddiction.interfaces.IAuthenticationCallback;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.model.AntiAddictionModel;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 防沉迷 socket管理类，控制socket的建立
 */
public class XMAntiAddictionSocketManager {

    // 请求消息编码
    private final static String SOCKET_LOGIN_REQUEST = "10005";
    // 请求消息编码
    private final static String SOCKET_HEART_REQUEST = "20002";
    // 请求消息编码
    private final static String SOCKET_ACT_REPORT_REQUEST = "10007";
    // 请求消息编码
    private final static String SOCKET_REAL_NAME_REQUEST = "10009";

    // 响应消息编码
    private final static String SOCKET_REAL_NAME_RESPONSE = "10010";
    // 响应消息编码
    private final static String SOCKET_LOGIN_RESPONSE = "10006";
    // 响应消息编码
    private final static String SOCKET_HEART_RESPONSE = "20003";
    // 响应消息编码
    private final static String SOCKET_ACT_REPORT_RESPONSE = "10008";

    /**
     * Each what value stands for one timer, so removeMessages(code) cancels just that timer's
     * pending runs.
     */
    private final static int CODE_RECONNECT = 4;
    private final static int CODE_GET_SOCKET_URL = 3;
    private final static int CODE_HEART = 2;
    private final static int CODE_ACT_REPORT = 1;
    private final static int CODE_LOGIN_NO_RESPONSE = 5;
    private final static int CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT = 6;

    /**
     * All values are in milliseconds: heartbeat every 5 s, report every 10 s, address retry after
     * 5 s, and 15 s waits for the login reply and for real-name replies.
     */
    private final static int DELAY_HEART = 5 * 1000;
    private final static int DELAY_ACT_REPORT = 10 * 1000;
    private final static int DELAY_GET_SOCKET_URL = 5 * 1000;
    private final static int DELAY_LOGIN_NO_RESPONSE = 15 * 1000;
    private final static int DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT = 15 * 1000;
    /**
     * heartCount is 1 on open. Each heartbeat tick adds one, and each heart reply takes one away.
     * With no replies, ticks push it to 2, 3, … 13 on the 12th tick (about 60 s), which exceeds 12
     * and forces a reconnect.
     */
    private final static int HEART_MAX_TIMES = 12;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile XMAntiAddictionSocketManager instance;

    private XMAntiAddictionSocketManager() {
        // Runs once, because getInstance builds only one instance, so the lifecycle hooks are
        // registered once.
        XMActivityLifecycleMonitor.addAppLifeCallback(appLifeCallback);
    }

    public static XMAntiAddictionSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMAntiAddictionSocketManager.class) {
                if (instance == null) {
                    instance = new XMAntiAddictionSocketManager();
                }
            }
        }
        return instance;
    }

    private int heartCount = 1;
    /**
     * True while an address fetch is in flight, so overlapping triggers (foreground, failure,
     * timeouts) start only one fetch. Both fetch callbacks clear it.
     */
    private boolean loadingSocketUrl;

    /**
     * IDLE means a live socket is wanted. Any other value means the socket was closed on purpose,
     * and the socket callbacks then skip reconnecting.
     */
    private CloseReason closeReason = CloseReason.IDLE;

    /**
     * Only one of each callback is held; each onLogin or realNameAuthentication call replaces the
     * previous one.
     */
    private IAntiAddictionCallback antiAddictionCallback;
    private IRealNameAuthenticationCallback realNameAuthenticationCallback;
    /**
     * One-shot listeners waiting for the next valid login reply. CopyOnWriteArrayList iterates a
     * snapshot, so a listener can unregister itself during the loop.
     */
    private final CopyOnWriteArrayList<IAuthenticationCallback> callbackList = new CopyOnWriteArrayList<>();
    /**
     * reqIDs of real-name requests still waiting for a reply. A reply reaches the callback only
     * while its id is here, so ids removed by timeout or logout drop late replies.
     */
    private final CopyOnWriteArrayList<String> messageIdList = new CopyOnWriteArrayList<>();

    /**
     * 处理逻辑
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 长连接行为上报
                case CODE_ACT_REPORT:
                    // false sends a report now and schedules the next, so reports repeat every 10
                    // s until closeSocket removes CODE_ACT_REPORT.
                    sendActReportMsg(false);
                    break;
                // 长连接心跳保活
                case CODE_HEART:
                    // Dropping any queued heartbeat keeps a single heartbeat chain running.
                    mHandler.removeMessages(CODE_HEART);
                    // 心跳累加
                    heartCount++;
                    // 心跳最大次数，如果达到，那么重新获取地址，并建立连接
                    if (heartCount > HEART_MAX_TIMES) {
                        // prepareToConnectSocket closes the socket and clears timers itself, so no
                        // next heartbeat is scheduled on this branch.
                        prepareToConnectSocket();
                    } else {
                        sendHeartMsg();
                    }
                    break;
                // 获取长连接地址
                case CODE_GET_SOCKET_URL:
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    prepareToConnectSocket();
                    break;
                // 等待服务器响应的超时时间 （用户上线消息返回超时了，那么重新获取地址）
                case CODE_LOGIN_NO_RESPONSE:
                    mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                    // 取消待执行的获取地址消息
                    mHandler.removeMessages(CODE_GET_SOCKET_URL);
                    // 重新请求地址，并建立连接
                    prepareToConnectSocket();
                    break;
                // 重连
                case CODE_RECONNECT:
                    mHandler.removeMessages(CODE_RECONNECT);
                    prepareToConnectSocket();
                    break;
                case CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT:
                    // obj is the messageId set in realNameAuthentication. Removing it makes
                    // handleMsgObject ignore a reply that arrives after the timeout.
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        String messageId = (String) obj;
                        messageIdList.remove(messageId);
                    }
                    if (realNameAuthenticationCallback != null) {
                        realNameAuthenticationCallback.onError();
                    }
                    break;
            }
        }
    };

    private XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {

            // After logout, coming back to the foreground does not reconnect; only onLogin starts
            // the socket again.
            if (closeReason == CloseReason.LOGOUT) {
                return;
            }
            prepareToConnectSocket();
        }

        @Override
        public void onAppBackground(Activity activity) {

            if (closeReason == CloseReason.LOGOUT) {
                return;
            }
            // ON_APP_BACKGROUND is not IDLE, so onClosed/onFailure of this socket do not
            // reconnect; onAppForeground does.
            closeSocket(CloseReason.ON_APP_BACKGROUND);
        }

        @Override
        public void tryTriggerAppForeground() {

        }
    };

    /**
     * synchronized together with loadingSocketUrl lets only one caller start a fetch at a time.
     */
    public synchronized void prepareToConnectSocket() {
        // With no account id, nothing is scheduled, so a later onLogin or foreground event must
        // call again.
        if (XMStringUtil.isEmpty(XMParam.getAccid())) {
            return;
        }
        if (loadingSocketUrl) {
            return;
        }
        loadingSocketUrl = true;
        // Resets closeReason to IDLE and clears the connection's pending timers before a new
        // connection starts.
        closeSocket(CloseReason.IDLE);
        printLog("开始获取长连接地址");
        AntiAddictionModel.fetchSocketAddress(new AntiAddictionModel.Callback() {
            @Override
            public void onSuccess(String domain) {
                // The flag is cleared before the closeReason check, so a new fetch can start even
                // when this result is discarded.
                loadingSocketUrl = false;
                printLog("长连接地址获取成功");
                // If the socket was closed on purpose while the fetch ran, the address is dropped.
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                connectSocket(domain);
            }

            @Override
            public void onFail() {
                loadingSocketUrl = false;
                printLog("长连接地址获取失败");
                if (closeReason != CloseReason.IDLE) {
                    return;
                }
                // Retries after 5 s; the CODE_GET_SOCKET_URL case calls this method again.
                Message msg = mHandler.obtainMessage();
                msg.what = CODE_GET_SOCKET_URL;
                mHandler.sendMessageDelayed(msg, DELAY_GET_SOCKET_URL);
            }
        });
    }

    /**
     * 建立长连接
     *
     * @param domain socket地址
     */
    private void connectSocket(String domain) {
        printLog("开始连接长连接:");
        XMWebSocketManager.getInstance().connectSocket(XMWebSocketManager.TYPE_ANTI_ADDICTION, domain, new IXMWebSocketListener() {
            @Override
            public void onOpen() {
                // Restarts the heartbeat counter for each new connection.
                heartCount = 1;
                printLog("连接成功:");
                // sendLoginMsg also arms the 15 s login-reply timer.
                sendLoginMsg();
            }

            @Override
            public void onFailure() {
                printLog("连接失败:");
                // Reconnects only when closeSocket has not set a non-IDLE reason. A trigger that
                // arrives while an address fetch is running returns early on loadingSocketUrl.
                if (closeReason == CloseReason.IDLE) {
                    prepareToConnectSocket();
                }
            }

            @Override
            public void onClosed() {
                printLog("连接关闭:");
                if (closeReason == CloseReason.IDLE) {
                    prepareToConnectSocket();
                }
            }

            @Override
            public synchronized void onMessage(final String text) {
                // A message arriving after a deliberate close re-closes the socket instead of
                // being handled.
                if (closeReason != CloseReason.IDLE) {
                    closeSocket(closeReason);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String type = jsonObject.optString("type");
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (TextUtils.equals(SOCKET_LOGIN_RESPONSE, type)) { //上线消息回应
                        // A missing data object or a valid flag that is not true restarts the
                        // whole address-and-connect sequence.
                        if (data != null && data.optBoolean("valid")) {
                            printLog("认证成功: = " + text);
                            mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
                            // 上线成功，那么开始调用心跳协议
                            sendHeartMsg();
                            // 上线成功，那么开始调用行为上报协议
                            sendActReportMsg(true);
                            handleMsgObject(type, data);
                            // Posted to the main thread. Each listener registered by
                            // realNameAuthentication sends its pending check and removes itself.
                            AppHandlerUtil.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    for (IAuthenticationCallback callback : callbackList) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        } else {
                            prepareToConnectSocket();
                        }
                    } else if (TextUtils.equals(SOCKET_HEART_RESPONSE, type)) { //心跳
                        // A heart reply cancels out one tick's increment; see HEART_MAX_TIMES.
                        heartCount--;
                        printLog("心跳: ");
                    } else if (TextUtils.equals(SOCKET_ACT_REPORT_RESPONSE, type)) { //行为上报
                        printLog("用户行为上报: = " + text);
                        handleMsgObject(type, data);
                    } else if (TextUtils.equals(SOCKET_REAL_NAME_RESPONSE, type)) { //实名认证
                        printLog("实名认证: = " + text);
                        // Delivered only when its reqID is still pending; see handleMsgObject.
                        handleMsgObject(type, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析返回值，并回调给外部
     *
     * @param type 返回值类型
     */
    private void handleMsgObject(String type, final JSONObject jsonObject) {
        AppHandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // optString and optLong give "" and 0 for missing fields, so absent values
                    // reach callbacks as empty or zero.
                    String status = jsonObject.optString("status");
                    String overTime = jsonObject.optString("overtime");
                    String messageId = jsonObject.optString("reqID");
                    long totalTime = jsonObject.optLong("totalTime");
                    long onlineTime = jsonObject.optLong("onlineTime");
                    AntiAddictionMsg antiAddictionMsgObject = new AntiAddictionMsg();
                    antiAddictionMsgObject.setStatus(status);
                    antiAddictionMsgObject.setOverTime(overTime);
                    antiAddictionMsgObject.setTotalTime(totalTime);
                    antiAddictionMsgObject.setOnlineTime(onlineTime);
                    if (TextUtils.equals(SOCKET_REAL_NAME_RESPONSE, type)) {
                        // Removing the id means a duplicate reply for the same request is ignored.
                        if (messageIdList.contains(messageId)) {
                            messageIdList.remove(messageId);
                            // Removes the pending timeout message, so onError cannot follow
                            // onSuccess for this request.
                            mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
                            if (realNameAuthenticationCallback != null) {
                                if (TextUtils.equals("5", status)) {
                                    antiAddictionMsgObject.setMsg(jsonObject.optString("msg"));
                                }
                                realNameAuthenticationCallback.onSuccess(antiAddictionMsgObject);
                            }
                        }
                    } else {
                        // Login and behaviour-report replies are sent to antiAddictionCallback.
                        if (antiAddictionCallback != null) {
                            antiAddictionCallback.onMessage(antiAddictionMsgObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上线消息
     */
    private void sendLoginMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", SOCKET_LOGIN_REQUEST);
            JSONObject jsonObject = new JSONObject();
            Map<String, String> params = XMParam.getAppCommonParamMap();
            // platformId is added to the common parameters. Null values are sent as empty strings,
            // so every key is present in data.
            params.put("platformId", XMParamFade.getCustomParams().getPlatformId());
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null) {
                    value = "";
                }
                jsonObject.put(key, value);
            }
            json.put("data", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when building the JSON threw partway, carrying whatever fields were already
        // put.
        sendCommonSocketMsg(json);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_LOGIN_NO_RESPONSE;
        // If no valid login reply arrives within 15 s, CODE_LOGIN_NO_RESPONSE restarts the
        // connection.
        mHandler.sendMessageDelayed(msg, DELAY_LOGIN_NO_RESPONSE);
    }

    /**
     * 心跳保活
     */
    private void sendHeartMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", SOCKET_HEART_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(json);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_HEART;
        // The next tick comes in 5 s, and the CODE_HEART case decides between another heartbeat
        // and a reconnect.
        mHandler.sendMessageDelayed(msg, DELAY_HEART);
    }

    /**
     * 长连接行为上报
     *
     * @param scheduleOnly 为true时本次不发送消息，只安排下一次上报
     */
    private void sendActReportMsg(boolean scheduleOnly) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", SOCKET_ACT_REPORT_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A valid login passes true, so the first report goes out 10 s after login instead of at
        // once.
        if (!scheduleOnly) {
            sendCommonSocketMsg(json);
        }
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_ACT_REPORT;
        mHandler.sendMessageDelayed(msg, DELAY_ACT_REPORT);
    }

    /**
     * 实名认证
     *
     * @param name           姓名
     * @param idCardNo       身份证号
     * @param authenticityId 请求id
     */
    private void sendIdentityCheckMsg(String name, String idCardNo, String authenticityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", SOCKET_REAL_NAME_REQUEST);
            JSONObject data = new JSONObject();
            data.put("name", name);
            data.put("idNum", idCardNo);
            // The reqID is echoed in the reply and matched against messageIdList.
            data.put("reqID", authenticityId);
            json.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommonSocketMsg(json);
    }

    /**
     * 具体发送消息
     *
     * @param json 消息对象
     */
    private void sendCommonSocketMsg(JSONObject json) {
        XMWebSocketManager.getInstance().socketFlush(XMWebSocketManager.TYPE_ANTI_ADDICTION, json);
    }

    /**
     * Clears the connection's timers (heartbeat, reports, address retry, login wait, reconnect); a
     * pending real-name timeout stays, so its callback still hears onError.
     */
    private void closeSocket(CloseReason closeReason) {
        // The reason is set before closing, so the socket's onClosed/onFailure see it and
        // reconnect only for IDLE.
        this.closeReason = closeReason;
        mHandler.removeMessages(CODE_ACT_REPORT);
        mHandler.removeMessages(CODE_HEART);
        mHandler.removeMessages(CODE_GET_SOCKET_URL);
        mHandler.removeMessages(CODE_LOGIN_NO_RESPONSE);
        mHandler.removeMessages(CODE_RECONNECT);
        XMWebSocketManager.getInstance().closeSocket(XMWebSocketManager.TYPE_ANTI_ADDICTION);
    }

    private void register(IAuthenticationCallback callback) {
        if (callback == null) {
            return;
        }
        // The same listener is never added twice.
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    private void unregister(IAuthenticationCallback callback) {

        if (callback == null) {
            return;
        }
        if (callbackList.contains(callback)) {
            callbackList.remove(callback);
        }
    }

    /**
     * 登陆成功后调用，开始建立长连接
     */
    public void onLogin(IAntiAddictionCallback antiAddictionCallback) {
        // A repeat call replaces the callback. prepareToConnectSocket resets closeReason to IDLE,
        // which undoes a previous LOGOUT.
        this.antiAddictionCallback = antiAddictionCallback;
        prepareToConnectSocket();
    }

    /**
     * 登出时，需要调用，否则，切换到后台时，
     * 会造成重连，导致还是进入登陆状态
     */
    public void onLogout() {
        // Clearing the ids and listeners drops pending real-name requests and replies. LOGOUT then
        // blocks lifecycle reconnects until onLogin.
        messageIdList.clear();
        callbackList.clear();
        closeSocket(CloseReason.LOGOUT);
    }

    public void realNameAuthentication(String name, String idCardNo, IRealNameAuthenticationCallback realNameAuthenticationCallback) {
        this.realNameAuthenticationCallback = realNameAuthenticationCallback;
        // The millisecond timestamp serves as the request's reqID.
        final String messageId = String.valueOf(System.currentTimeMillis());
        messageIdList.add(messageId);
        int state = XMWebSocketManager.getInstance().getSocketState(XMWebSocketManager.TYPE_ANTI_ADDICTION);
        // 1 表示正在连接中.
        if (state != 2 && state != 1) {
            // A connection attempt starts only when the state is neither 1 nor 2.
            prepareToConnectSocket();
        }
        // Only one real-name timeout is pending at a time; a new request cancels the previous
        // request's timer.
        mHandler.removeMessages(CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT);
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_REAL_NAME_AUTHENTICATION_TIME_TIMEOUT;
        msg.obj = messageId;
        mHandler.sendMessageDelayed(msg, DELAY_REAL_NAME_AUTHENTICATION_TIMEOUT);
        // 如果长连接还在，那么直接发消息
        if (state == 2) {
            sendIdentityCheckMsg(name, idCardNo, messageId);
            //如果长连接暂时未创建，那么尝试重新去创建，并且发消息
        } else {
            // Runs after the next valid login reply. It sends the check only if the id is still
            // pending (not timed out or cleared by onLogout), then unregisters itself.
            register(new IAuthenticationCallback() {
                @Override
                public void onSuccess() {
                    if (messageIdList.contains(messageId)) {
                        sendIdentityCheckMsg(name, idCardNo, messageId);
                    }
                    unregister(this);
                }
            });
        }
    }

    /**
     * The body is empty, so every printLog call produces no output.
     */
    private void printLog(String msg) {
    }
}
