/*
 * Wraps the Kwai open SDK for one Activity. The constructor configures the share API and registers
 * a result listener, shareVideo publishes a single file, and appLogin starts code-mode
 * authorization. When authorization succeeds, a background thread exchanges the code for an open
 * id and access token, retrying on failure, and reports the outcome to the shared KuaiShouManager
 * singleton. Call remoreKuaiApiEventListener when the Activity is destroyed to undo the listener
 * registration.
 */
package com.huantansheng.easyphotos.kuaishou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.huantansheng.easyphotos.R;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.NetworkUtil;
import com.quaritor.common.utils.KuaiShouManager;
import com.quaritor.common.utils.MyToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouUtil {

    /**
     * Created once in the constructor and used both to send share requests and to supply their
     * session id.
     */
    private IKwaiOpenAPI mKwaiOpenAPI;
    private Activity mActivity;
    private static final String APP_ID = "YOUR_KUAISHOU_APP_ID";
    private static final String APP_SECRET = "YOUR_KUAISHOU_APP_SECRET";
    private static final int NETWORK_MAX_RETRY_TIMES = 5;    /* 最大尝试次数 */
    private String TAG = "opp";

    /**
     * Holds the single platform entry added in the constructor; login and share each copy it into
     * a fresh array.
     */
    private final ArrayList<String> platformList = new ArrayList<>(2);

    KuaiShouManager manager;

    public KuaiShouUtil(Activity context) {
        mActivity = context;
        platformList.add("kwai_app");
        manager = KuaiShouManager.getInstance();

        mKwaiOpenAPI = new KwaiOpenAPI(mActivity);
        mKwaiOpenAPI.setOpenSdkConfig(new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)   /* 未安装目标App是否去应用商店下载 */
                .setGoToMargetAppVersionNotSupport(true)  /* 目标App版本不支持时是否去应用商店更新 */
                .setSetNewTaskFlag(true)
                .setSetClearTaskFlag(true)
                .setShowDefaultLoading(false)  /* 是否使用默认的分享loading */
                .build());
        // Receives share results; only errorCode 100 shows a toast to the user, while every other
        // code is only logged.
        mKwaiOpenAPI.addKwaiAPIEventListerer(baseResp -> {
            Log.i(TAG, "resp=" + baseResp);
            if (baseResp != null) {
                Log.i(TAG, "errorCode=" + baseResp.errorCode
                        + ", errorMsg=" + baseResp.errorMsg
                        + ", cmd=" + baseResp.getCommand()
                        + ", transaction=" + baseResp.transaction
                        + ", platform=" + baseResp.platform);

                if (baseResp.errorCode == 100) {
                    /* 分享成功 **/
                    MyToastUtils.showMyToast("发送成功");
                }
            }
        });
    }

    //=====sdk分享=======
    /**
     * 释放KwaiAPIEventListerer的资源，取消订阅，通常可以在activity的onDestroy方法中调用
     */
    public void remoreKuaiApiEventListener() {
        // Undoes the listener registration made in the constructor; without it the lambda keeps a
        // reference to this object and its Activity.
        mKwaiOpenAPI.removeKwaiAPIEventListerer();
    }

    /**
     * 授权登陆
     */
    public void appLogin() {
        // Auth mode "code" makes the login return an authorization code rather than a token, which
        // getOpenIdByNetwork later exchanges.
        KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("1234")
                .setAuthMode("code")                    /* 以授权码方式获取授权凭证 */
                .setLoginType(1)
                .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                .build();

        KwaiAuthAPI.getInstance().sendRequest(mActivity, request, loginListener);
    }

    /**
     * 分享视频
     */
    public void shareVideo(String filePath) {
        SingleVideoPublish.Req req = new SingleVideoPublish.Req();
        req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        req.transaction = "SingleVideoPublish";
        req.setPlatformArray(platformList.toArray(new String[platformList.size()]));
        // The media list wraps filePath as its only asset, so each call shares exactly one video.
        req.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        req.mediaInfo.mMultiMediaAssets = list;
        mKwaiOpenAPI.sendReq(req, mActivity);
    }


    /**
     * 获取授权后的凭证
     */
    final ILoginListener loginListener = new ILoginListener() {
        @Override
        public void onSuccess(final InternalResponse response) {
            // The code exchange does blocking network I/O, so it runs on a new thread, and the
            // manager callbacks below also run on that worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Pair<String, String> pair = null;
                    String responseCode = response.getCode();
                    // 授权码
                    Log.i(TAG, "responseCode=" + responseCode);
                    int retry = 0;
                    // A null result means a network or parse failure, so the call is tried at most
                    // NETWORK_MAX_RETRY_TIMES (5) times. A Pair(null, null) from too few scopes is
                    // non-null and ends the loop at once, then fails the check below because its
                    // token is empty.
                    while (pair == null && retry < NETWORK_MAX_RETRY_TIMES) {
                        pair = getOpenIdByNetwork(responseCode);
                        retry++;
                        Log.i(TAG, "retry=" + retry);
                    }

                    // Success requires a non-empty access token; after five nulls, or a scope
                    // rejection, the manager receives authFailed with code -1.
                    if (pair != null && !TextUtils.isEmpty(pair.second)) {
                        String openId = pair.first;
                        String accessToken = pair.second;
                        Log.i(TAG, "openId=" + openId);
                        manager.authSuccess(openId, accessToken);
                    } else {
                        manager.authFailed(-1, "授权不完全");
                    }
                }
            }).start();

        }

        // The SDK's own error code and message are passed to the manager unchanged.
        @Override
        public void onFailed(String errorType, int errorCode, String errmsg) {
            //授权失败 errorCode:错误码.errmsg:错误描述
            manager.authFailed(errorCode, errmsg);
        }

        // Cancellation sends no callback, so the manager hears neither success nor failure.
        @Override
        public void onCancel() {
            //授权取消
        }
    };

    /**
     * Returns null on any exception, which the caller retries. It returns Pair(null, null) when
     * too few scopes were granted, which is a final failure, and otherwise returns the open id and
     * the access token.
     */
    private Pair<String, String> getOpenIdByNetwork(String code) {

        String requestOpenIdUrl = getRequestOpenIdUrl("authorization_code",
                APP_ID,
                APP_SECRET,
                code);


        String result = NetworkUtil.get(requestOpenIdUrl, null, null);
        String openId = null;
        String accessToken = null;

        try {
            JSONObject jsonObject = new JSONObject(result);
            //授权用户的id
            openId = jsonObject.getString("open_id");
            //授权用户的授权令牌
            accessToken = jsonObject.getString("access_token");

            JSONArray scopes = jsonObject.getJSONArray("scopes");
            // Counts scopes by splitting the array's JSON text on commas. For example,
            // ["a","b","c"] gives 3 pieces and passes, ["a","b"] gives 2 and is rejected, and an
            // empty array "[]" gives 1.
            int length = scopes.toString().split(",").length;
            // 授权的 scope 少于 3 项视为授权不完全，由调用处报告失败
            if (length < 3) {
                return new Pair<>(null, null);
            }

            Log.i(TAG, "openId=" + openId);
        } catch (Throwable throwable) {
            Log.e(TAG, "getOpenId exception");
            // 网络失败或应答不全：返回 null，由调用处重试
            return null;
        }

        return new Pair<>(openId, accessToken);
    }


    /**
     * Joins the host from a string resource, the access_token path and four query parameters in
     * fixed order. The values are appended as given, without URL encoding.
     */
    private String getRequestOpenIdUrl(String grantType, String appId, String appSecret, String code) {
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(mActivity.getString(R.string.config_kuaishou_oauth_host));
        signBuilder.append("/oauth2/access_token?");

        String params = "grant_type=" + grantType;
        params += "&app_id=" + appId;
        params += "&app_secret=" + appSecret;
        params += "&code=" + code;

        signBuilder.append(params);

        return signBuilder.toString();
    }

}
