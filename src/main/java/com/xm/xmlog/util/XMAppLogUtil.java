/*
 * Routes every log of the SDK through post, which merges the common parameters with the log's own
 * and turns any answer other than code "1001" into a failure. Also exposes the callbacks the
 * common SDK invokes. The lifecycle callback sends an open log on each foreground and starts
 * timing; going to the background or the screen turning off ends the span, stores it as an online
 * record, and uploads all stored records. The id callbacks trigger the one-time repeat sends of
 * InstallLogger and OpenLogger. The static fields opened and onlineStartTime are shared by the
 * lifecycle and screen callbacks.
 */
package com.xm.xmlog.util;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.moke.IXMMokeCallBack;
import com.xm.xmcommon.business.shareIntall.IXMShareInstallLogUpload;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.constant.LogSpConstant;
import com.xm.xmlog.db.AppOnlineLogDao;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The log SDK's hooks into the common SDK (foreground and background, late ids, screen state,
 * share install) and the one way its logs are posted.
 */
public class XMAppLogUtil {

    /**
     * False until the first foreground in this process; it picks open way "1" or "2".
     */
    private static boolean opened;
    /**
     * Epoch milliseconds at which the current foreground span began; 0 means no span is being
     * timed.
     */
    private static long onlineStartTime;

    /**
     * Posts the common parameters with the log's own; the callback hears success only when the
     * server took the log (code 1001).
     */
    public static void post(String url, Map<String, String> logParams, final XMRequestCallback callback) {
        Map<String, String> paramMap = XMParam.getAppCommonParamMap();
        paramMap.putAll(XMParam.getSecondAppCommonParamMap());
        // Added last, so a log key overrides a common key of the same name.
        paramMap.putAll(logParams);
        XMRequestParams params = new XMRequestParams.Builder()
                .setUrl(url)
                .setParamMap(paramMap)
                .ep()
                .dr()
                .post()
                .build();
        XMHttpRequestManager.request(params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Stays null when the body does not parse, which fails the check below and reports
                // "code null".
                String code = null;
                try {
                    code = new JSONObject(response).optString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(code, "1001")) {
                    callback.onSuccess(response);
                } else {
                    // For example, a body of {"code":"2001"} reaches the caller as onFailure("code
                    // 2001").
                    callback.onFailure("code " + code);
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * An open log on each return to the foreground ("1" the first in this process, "2" later),
     * and the time spent in the foreground kept as an app-online log.
     */
    public static final XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            // The value is read before it is set: the first foreground sends "1", every later one
            // "2".
            OpenLogger.uploadOpenLog(opened ? "2" : "1", false);
            opened = true;
            // Each foreground starts a fresh span.
            onlineStartTime = System.currentTimeMillis();
        }

        @Override
        public void onAppBackground(Activity activity) {
            endOnlineTime();
        }
    };

    /**
     * Stores the foreground time that just ended, then sends every stored one and deletes what was
     * sent.
     */
    private static void endOnlineTime() {
        // start is read and reset together, so a second end right after the first (screen off,
        // then background) sees 0 and stores no empty span.
        final long start = onlineStartTime;
        final long end = System.currentTimeMillis();
        onlineStartTime = 0;
        if (start <= 0) {
            return;
        }
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final AppOnlineLogDao dao = AppOnlineLogDao.getInstance(XMGlobal.getContext());
                try {
                    // Stored in seconds. For example, a start of 1000500 ms and an end of 1062400
                    // ms give starttime 1000, endtime 1062 and duration 61.
                    dao.insetLog(new JSONObject().put("starttime", start / 1000).put("endtime", end / 1000)
                            .put("duration", (end - start) / 1000).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sends every stored record, not only this one, so spans left by earlier failed
                // posts go again.
                final JSONArray logs = dao.queryLog();
                if (logs.length() == 0) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("data", logs.toString());
                post(LogApiConstant.getAppOnlineUrl(), params, new XMRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Deletes the count that was sent; on failure the records stay for the
                        // next span end.
                        dao.deleteLog(logs.length());
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
            }
        });
    }

    public static final IOaidCallback oaidCallback = new IOaidCallback() {
        @Override
        public void onFetchSuccess() {
            // Each repeat checks its own flag, so an OAID that arrives when none was missing sends
            // nothing.
            InstallLogger.reportAgainIfNeed(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_OAID);
            OpenLogger.reportAgainForOaidIfNeed();
        }
    };

    public static final ISmDeviceIdCallback smDeviceIdCallback = new ISmDeviceIdCallback() {
    };

    public static final IGoogleIdCallback googleIdCallback = new IGoogleIdCallback() {
    };

    public static final IAttributionInfoCallback attributionInfoCallback = new IAttributionInfoCallback() {
        @Override
        public void onFetchSuccess(String attributionInfo) {
            // The flag, set when srcqid was empty at install time, makes this a one-time resend.
            InstallLogger.reportAgainIfNeed(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO);
        }
    };

    /**
     * The screen going off ends the online time as going to the background does; it starts again
     * when the screen comes on over the app.
     */
    public static final IXMMokeCallBack mokeCallBack = new IXMMokeCallBack() {
        @Override
        public void onScreenOn() {
            // Resumes timing only while the app is in the foreground and no span is open; a
            // screen-on over another app, or during a running span, changes nothing.
            if (XMActivityLifecycleMonitor.isAppOnForeground() && onlineStartTime == 0) {
                onlineStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onScreenOff() {
            endOnlineTime();
        }
    };

    public static final IXMShareInstallLogUpload shareInstallLogUploadProxy = new IXMShareInstallLogUpload() {
        @Override
        public void uploadInstallLog(String batchId, String shareInstallQid, final UploadCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("installbatchid", batchId);
            params.put("shareqid", shareInstallQid);
            // The invite code and source come from XMParam, not from the caller.
            params.put("invitecode", XMParam.getShareInstallInviteCode());
            params.put("from", XMParam.getShareInstallFrom());
            post(LogApiConstant.getShareInstallUrl(), params, new XMRequestCallback() {
                @Override
                public void onSuccess(String response) {
                    // The caller hears only success; a failed post produces no call back.
                    callback.onSuccess();
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
    };
}
