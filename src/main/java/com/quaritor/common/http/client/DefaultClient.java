package com.quaritor.common.http.client;

import com.quaritor.common.R;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.client.BaseClient;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Client of the account server: SMS code, phone and WeChat login, logout; every request carries
 * the saved token in the "token" header, so logout names the session it ends.
 */
public class DefaultClient extends BaseClient {

    private static final DefaultClient INSTANCE = new DefaultClient();

    public static DefaultClient getInstance() {
        return INSTANCE;
    }

    @Override
    protected List<Interceptor> getInterceptor() {
        // Shares ApgfClient's interceptor list, so both clients send the same token.
        return ApgfClient.TOKEN_HEADER;
    }

    @Override
    public String getDebugUrl() {
        // Debug and release builds use the same server.
        return getReleaseUrl();
    }

    @Override
    public String getReleaseUrl() {
        return BaseApplication.getAppContext().getString(R.string.config_default_base_url);
    }
}
