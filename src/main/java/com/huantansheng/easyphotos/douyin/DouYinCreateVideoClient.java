package com.huantansheng.easyphotos.douyin;

/** The open platform's client for part uploads and video creation: DouYinClient's server, a Retrofit of its own. */
public class DouYinCreateVideoClient extends DouYinClient {
    /**
     * A static field of its own, so getInstance here never hands back DouYinClient's singleton.
     */
    private static DouYinCreateVideoClient instance;

    public static synchronized DouYinCreateVideoClient getInstance() {
        if (instance == null) {
            instance = new DouYinCreateVideoClient();
        }
        return instance;
    }
}
