/*
 * Singleton client whose base URL comes from a string resource read through the application
 * context; debug and release builds use the same URL.
 */
package com.quaritor.common.http.client;

import com.quaritor.common.R;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.client.BaseClient;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Client of the feedback server.
 */
public class FaqClient extends BaseClient {

    private static final FaqClient INSTANCE = new FaqClient();

    public static FaqClient getInstance() {
        return INSTANCE;
    }

    @Override
    protected List<Interceptor> getInterceptor() {
        // There is no interceptor list, so unlike the account and user clients, no token header is
        // added here.
        return null;
    }

    @Override
    public String getDebugUrl() {
        return getReleaseUrl();
    }

    @Override
    public String getReleaseUrl() {
        return BaseApplication.getAppContext().getString(R.string.config_faq_base_url);
    }
}
