/*
 * Fetches a JSON table of log addresses from the server, stores it as one string under
 * KEY_HOST_LINK, and answers each getter by parsing that string and reading one field.
 * fetchHostLink posts the common app parameters. Only an answer with code "1001" and a "data"
 * object replaces the stored table, so failures and other codes leave the last table in place.
 * Getters parse the table again on every call and return "" when the field is missing or nothing
 * was ever fetched.
 */
package com.xm.xmcommon.business.manager;

import android.text.TextUtils;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.constants.XMApiConstant;

import org.json.JSONObject;

/**
 * The host-link table: the log addresses the server hands out, fetched on each return to the
 * foreground and kept until the next answer replaces it.
 */
public class AppHostLinkManager {

    /**
     * Holds the last accepted "data" object as JSON text; readers fall back to "{}" when nothing
     * is stored.
     */
    private static final String KEY_HOST_LINK = "xm_key_host_link";

    private static final AppHostLinkManager instance = new AppHostLinkManager();

    public static AppHostLinkManager getInstance() {
        return instance;
    }

    public void fetchHostLink() {
        XMRequestParams params = new XMRequestParams.Builder()
                .setUrl(XMApiConstant.getHostLinkUrl())
                .setParamMap(XMParam.getAppCommonParamMap())
                .ep()
                .dr()
                .post()
                .build();
        // The request is asynchronous: fetchHostLink returns at once, and the table changes only
        // when onSuccess runs.
        XMHttpRequestManager.request(params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject data = responseObj.optJSONObject("data");
                    // Both checks must hold; for example {"code":"1001"} with no data object
                    // leaves the stored table unchanged.
                    if (TextUtils.equals(responseObj.optString("code"), "1001") && data != null) {
                        XmlDB.saveString(KEY_HOST_LINK, data.toString());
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

    private String get(String name) {
        try {
            // optString gives "" for an absent name, and the catch also turns a stored value that
            // is not valid JSON into "". For example, a stored {"open":"x"} gives "" for
            // get("install").
            return new JSONObject(XmlDB.getString(KEY_HOST_LINK, "{}")).optString(name);
        } catch (Exception e) {
            return "";
        }
    }

    public String getInstallUrl() {
        return get("install");
    }

    public String getShareInstallUrl() {
        return get("shareinstall");
    }

    public String getOpenUrl() {
        return get("open");
    }

    public String getAppactUrl() {
        return get("appact");
    }

    public String getAppOnlineUrl() {
        return get("apponline");
    }

    public String getPageOnlineUrl() {
        return get("pageonline");
    }

    public String getAppInstallListUrl() {
        return get("appinstalllist");
    }

    public String getPermissionUrl() {
        return get("permission");
    }
}
