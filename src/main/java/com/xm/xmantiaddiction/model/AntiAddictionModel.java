/*
 * Asks the server for a socket address and reports the outcome through Callback.
 * fetchSocketAddress checks connectivity first, then posts the shared common parameters to the
 * socket URL and parses the JSON reply. Every branch that does not produce a non-empty address
 * ends in onFail.
 */
package com.xm.xmantiaddiction.model;

import android.text.TextUtils;

import com.quaritor.common.utils.NetworkUtils;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.constants.XMApiConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AntiAddictionModel {

    /**
     * onSuccess only ever receives a non-empty address. onFail carries no reason, so the caller
     * cannot tell being offline, a transport error and an unusable reply apart.
     */
    public interface Callback {
        void onSuccess(String socketAddress);
        void onFail();
    }

    public static void fetchSocketAddress(final Callback callback) {

        final boolean isNetAvailable = NetworkUtils.isNetConnection(XMGlobal.getContext());
        // With no network the callback fails at once and no request is built. A null callback is
        // accepted on every path and is simply not called.
        if (!isNetAvailable) {

            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // Before the SDK is initialised this map stays empty, because getAppCommonParamMap returns
        // an empty map until then.
        paramsMap.putAll(XMParam.getAppCommonParamMap());

        XMRequestParams requestParams = new XMRequestParams.Builder()
                .setUrl(XMApiConstant.getSocketUrl())
                .setParamMap(paramsMap)
                .ep()
                .dr()
                .post()
                .build();
        XMHttpRequestManager.request(requestParams, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject responseObj = new JSONObject(response);

                    String code = responseObj.optString("code");

                    boolean isSuccess = TextUtils.equals(code, "1001");

                    if (isSuccess) {

                        // If the reply has no data object, optJSONObject returns null and the next
                        // line throws. The catch below then routes the call to onFail.
                        JSONObject dataObj = responseObj.optJSONObject("data");
                        String socketAddress = dataObj.optString("address");

                        if (!TextUtils.isEmpty(socketAddress)) {
                            if (callback != null) {
                                callback.onSuccess(socketAddress);
                            }
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached when the code is not "1001", when the address is empty, or when parsing
                // threw.
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(String error) {

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
