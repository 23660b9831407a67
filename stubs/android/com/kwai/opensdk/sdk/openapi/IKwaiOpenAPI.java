// Stand-in for the Kuaishou open SDK's API (share service, not served).
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;

public interface IKwaiOpenAPI {
    void setOpenSdkConfig(OpenSdkConfig config);

    void addKwaiAPIEventListerer(IKwaiAPIEventListener listener);

    void removeKwaiAPIEventListerer();

    String getOpenAPISessionId();

    boolean sendReq(SingleVideoPublish.Req req, Activity activity);
}
