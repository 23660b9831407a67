/*
 * Keeps the device's source channel and attribution info in step with the server. Each fetch posts
 * the common parameters plus the locally set attribution values. A successful answer stores
 * srcqid, srcplat and the server's attribution object. setAttributionInfo merges one key into the
 * local attribution JSON and then fetches, so every local change is sent at once. The per-call
 * callback hears every successful answer, while the callbacks registered with XMServiceManager
 * hear only an attribution that differs from the stored one. Failed requests are dropped and leave
 * the stored values as they were.
 */
package com.xm.xmcommon.business.manager;

import android.text.TextUtils;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.constants.XMApiConstant;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.manager.XMServiceManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The source channel (srcqid, srcplat) and attribution info the server keeps for this device. The
 * app's own attribution values go up with each fetch.
 */
public class AppSrcqidManager {

    private static final String KEY_SRCQID = "xm_key_srcqid";
    private static final String KEY_SRCPLAT = "xm_key_srcplat";
    /**
     * The server's attribution JSON from the last successful answer, compared as text with each
     * new answer.
     */
    private static final String KEY_ATTRIBUTION = "xm_key_attribution";
    /**
     * The app's own attribution values: one JSON object, merged key by key and sent whole as the
     * "attribution" parameter.
     */
    private static final String KEY_LOCAL_ATTRIBUTION = "xm_key_local_attribution";

    private static final AppSrcqidManager instance = new AppSrcqidManager();

    public static AppSrcqidManager getInstance() {
        return instance;
    }

    public void fetchAttributionInfo(IAttributionInfoCallback callback) {
        fetchDataFromServer(callback);
    }

    /**
     * Synchronized so two concurrent calls cannot both read the same old object and lose one key.
     * Putting an existing key overwrites its value.
     */
    public synchronized void setAttributionInfo(String key, String value) {
        try {
            JSONObject local = new JSONObject(XmlDB.getString(KEY_LOCAL_ATTRIBUTION, "{}"));
            local.put(key, value);
            XmlDB.saveString(KEY_LOCAL_ATTRIBUTION, local.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the merge above failed; null means only the registered callbacks can hear
        // the answer, and only when it changed.
        fetchDataFromServer(null);
    }

    /**
     * The callback, when given, hears the attribution info of a successful answer; the registered
     * attribution callbacks hear it when it changed.
     */
    public void fetchDataFromServer(final IAttributionInfoCallback callback) {
        Map<String, String> paramMap = XMParam.getAppCommonParamMap();
        // Sends the whole local object each time, or "{}" when nothing was set.
        paramMap.put("attribution", XmlDB.getString(KEY_LOCAL_ATTRIBUTION, "{}"));
        XMRequestParams params = new XMRequestParams.Builder()
                .setUrl(XMApiConstant.getSrcqidUrl())
                .setParamMap(paramMap)
                .ep()
                .dr()
                .post()
                .build();
        XMHttpRequestManager.request(params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject data = responseObj.optJSONObject("data");
                    // Any code other than "1001", or a missing data object, returns here without
                    // touching stored values.
                    if (!TextUtils.equals(responseObj.optString("code"), "1001") || data == null) {
                        return;
                    }
                    // optString gives "" for an absent field, so an answer without srcqid
                    // overwrites the stored one with "".
                    XmlDB.saveString(KEY_SRCQID, data.optString("srcqid"));
                    XmlDB.saveString(KEY_SRCPLAT, data.optString("srcplat"));
                    // A missing attribution is stored as "{}", the same default used when reading,
                    // so a first answer without attribution counts as unchanged.
                    String attribution = data.optJSONObject("attribution") == null ? "{}" : data.optJSONObject("attribution").toString();
                    // Must be computed before the save below overwrites the old value.
                    boolean changed = !attribution.equals(XmlDB.getString(KEY_ATTRIBUTION, "{}"));
                    XmlDB.saveString(KEY_ATTRIBUTION, attribution);
                    if (callback != null) {
                        callback.onFetchSuccess(attribution);
                    }
                    if (changed) {
                        // For example, a repeated answer with identical attribution text reaches
                        // the per-call callback but none of these.
                        for (IAttributionInfoCallback item : XMServiceManager.getInstance().getAttributionInfoCallbackList()) {
                            item.onFetchSuccess(attribution);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public String getSrcQid() {
        return XmlDB.getString(KEY_SRCQID, "");
    }

    public String getSrcPlat() {
        return XmlDB.getString(KEY_SRCPLAT, "");
    }
}
