// Stand-in for the Kuaishou open SDK's API (share service, not served): with the Kuaishou app
// installed a publish request answers at once, as that app would: 100 when every file exists.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;

import java.io.File;
import java.util.UUID;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    public static final int PUBLISHED = 100;
    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private OpenSdkConfig config;
    private IKwaiAPIEventListener listener;

    public KwaiOpenAPI(Context context) {
        this.context = context;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        listener = null;
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public boolean sendReq(SingleVideoPublish.Req req, Activity activity) {
        try {
            context.getPackageManager().getPackageInfo("com.smile.gifmaker", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        BaseResp resp = new BaseResp(req.getCommand());
        resp.transaction = req.transaction;
        resp.platform = req.platforms == null || req.platforms.length == 0 ? null : req.platforms[0];
        resp.errorCode = PUBLISHED;
        for (String path : req.mediaInfo.mMultiMediaAssets) {
            if (!new File(path).isFile()) {
                resp.errorCode = -1;
                resp.errorMsg = "file not found: " + path;
            }
        }
        if (listener != null) {
            listener.onRespResult(resp);
        }
        return true;
    }
}
