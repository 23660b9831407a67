/*
 * Sends the install log once per app version and records which ids were still empty at that point,
 * so that a later id callback can send the log again with "again" naming that id's flag key.
 * uploadInstallLogIfNeed compares the current version with the last one reported. The first send
 * is guarded by the sending flag and, only on success, stores the version and the three flags.
 * reportAgainIfNeed clears a flag before sending and sets it back if the send fails, so the repeat
 * is retried on the next trigger.
 */
package com.xm.xmlog.logger;

import android.os.Build;
import android.text.TextUtils;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.constant.LogSpConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.Map;

/**
 * The install log: once for each installed version, then once more for each id (OAID, IMEI,
 * attribution) that was missing then and arrives later.
 */
public class InstallLogger {

    /**
     * True while the install log for a new version is in flight, so repeated calls do not send it
     * twice.
     */
    private static boolean sending;

    /**
     * @param isPhoneStateGranted READ_PHONE_STATE was just granted, so the IMEI may now be read
     */
    public static synchronized void uploadInstallLogIfNeed(boolean isPhoneStateGranted) {
        // A never-reported version reads as null and differs from any non-null current version, so
        // the first call on a new version sends.
        if (!TextUtils.equals(XMParam.getAppVer(), XmlDB.getString(LogSpConstant.KEY_APP_VER, null))) {
            if (sending) {
                return;
            }
            sending = true;
            // An empty "again" marks the first send for this version.
            send("", new Runnable() {
                @Override
                public void run() {
                    XmlDB.saveString(LogSpConstant.KEY_APP_VER, XMParam.getAppVer());
                    // Each flag is true when its id was still empty after the first send
                    // succeeded. For example, no OAID yet makes the OAID flag true, and the OAID
                    // callback later sends the log again.
                    XmlDB.saveBoolean(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_OAID, TextUtils.isEmpty(XMParam.getOAID()));
                    XmlDB.saveBoolean(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME,
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && TextUtils.isEmpty(XMParam.getIme()));
                    XmlDB.saveBoolean(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO, TextUtils.isEmpty(XMParam.getSrcqid()));
                }
            });
        } else if (isPhoneStateGranted && !TextUtils.isEmpty(XMParam.getIme())) {
            // The version was already reported, and a fresh phone-state grant made an IMEI
            // readable; the repeat still goes out only if the IMEI flag is set.
            reportAgainIfNeed(LogSpConstant.KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME);
        }
    }

    /**
     * Sends the install log again when the flag says the id was missing; clears the flag once
     * sent.
     */
    public static synchronized void reportAgainIfNeed(final String flagKey) {
        if (!XmlDB.getBoolean(flagKey, false)) {
            return;
        }
        // Cleared before sending so a second trigger during this request finds it false and sends
        // nothing.
        XmlDB.saveBoolean(flagKey, false);
        send(flagKey, null);
    }

    private static void send(final String againFor, final Runnable onSent) {
        Map<String, String> params = XMParam.getRiskControlAppCommonMap();
        params.put("installtime", XMParam.getInstallTime());
        params.put("again", againFor);
        params.put("sdkver", XMParam.getSdkVersion());
        XMAppLogUtil.post(LogApiConstant.getInstallUrl(), params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (onSent != null) {
                    onSent.run();
                }
                done();
            }

            @Override
            public void onFailure(String error) {
                // Only repeat sends pass a null onSent, so only they restore their flag. A failed
                // first send saves nothing, and the version check sends it again on the next call.
                if (onSent == null) {
                    XmlDB.saveBoolean(againFor, true);
                }
                done();
            }
        });
    }

    private static synchronized void done() {
        sending = false;
    }
}
