package com.huantansheng.easyphotos.douyin;

import com.huantansheng.easyphotos.R;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.client.BaseClient;

import java.util.List;

import okhttp3.Interceptor;

/** Retrofit client of the open platform at R.string.config_douyin_base_url. */
public class DouYinCreateVideoClient extends BaseClient {
    private static DouYinCreateVideoClient instance;

    public static synchronized DouYinCreateVideoClient getInstance() {
        if (instance == null) {
            instance = new DouYinCreateVideoClient();
        }
        return instance;
    }

    @Override
    protected List<Interceptor> getInterceptor() {
        return null;
    }

    @Override
    public String getDebugUrl() {
        return getReleaseUrl();
    }

    @Override
    public String getReleaseUrl() {
        return BaseApplication.getAppContext().getString(R.string.config_douyin_base_url);
    }
}
