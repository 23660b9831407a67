/*
 * Sends one open log per call with the open way, wake source, keep-alive status and SDK versions,
 * and remembers the last open way. After a normal (non-repeat) send succeeds, it records whether
 * the OAID was still empty. reportAgainForOaidIfNeed, run when the OAID arrives, clears that flag
 * and sends the last open way again with isagain "1".
 */
package com.xm.xmlog.logger;

import android.text.TextUtils;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.moke.XMMokeBusinessManager;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.constant.LogSpConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import java.util.Map;

/**
 * The open log, one for each start and return to the foreground.
 */
public class OpenLogger {

    /**
     * Where the app was woken from, sent with each open log.
     */
    public static String wakeFrom;

    /**
     * @param isAgain a repeat of the last open log, now that the OAID is known
     */
    public static void uploadOpenLog(String openWay, final boolean isAgain) {
        // Saved before posting, so a later repeat uses this way even if this post fails.
        XmlDB.saveString(LogSpConstant.KEY_LAST_OPEN_WAY, openWay);
        Map<String, String> params = XMParam.getRiskControlAppCommonMap();
        params.put("openway", openWay);
        params.put("wakefrom", wakeFrom == null ? "" : wakeFrom);
        params.put("isagain", isAgain ? "1" : "0");
        params.put("keeplive", XMMokeBusinessManager.getInstance().getKeepLiveStatus(XMGlobal.getContext()));
        params.put("adsdkver", XMMokeBusinessManager.getInstance().getAdSdkVersion());
        params.put("sdkver", XMParam.getSdkVersion());
        XMAppLogUtil.post(LogApiConstant.getOpenUrl(), params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Repeats never set the flag, so a repeat cannot lead to another repeat.
                if (!isAgain) {
                    XmlDB.saveBoolean(LogSpConstant.KEY_OPEN_LOG_NEED_AGAIN_REPORT_OAID, TextUtils.isEmpty(XMParam.getOAID()));
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public static synchronized void reportAgainForOaidIfNeed() {
        if (XmlDB.getBoolean(LogSpConstant.KEY_OPEN_LOG_NEED_AGAIN_REPORT_OAID, false)) {
            // Cleared before sending, so a failed repeat is not tried again.
            XmlDB.saveBoolean(LogSpConstant.KEY_OPEN_LOG_NEED_AGAIN_REPORT_OAID, false);
            // Falls back to "1" when no way was ever saved.
            uploadOpenLog(XmlDB.getString(LogSpConstant.KEY_LAST_OPEN_WAY, "1"), true);
        }
    }
}
