package com.quaritor.common.http.client;

import com.quaritor.common.R;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.client.BaseClient;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Client of the user server; every request carries the saved token in the "token" header.
 */
public class ApgfClient extends BaseClient {

    /**
     * Created when the class loads; one client for the app.
     */
    private static final ApgfClient INSTANCE = new ApgfClient();

    /** Puts the saved token in the "token" header; DefaultClient sends it too. */
    static final List<Interceptor> TOKEN_HEADER = Collections.singletonList(chain -> chain.proceed(
            chain.request().newBuilder().header("token", UserCenter.getInstance().getCurrentToken()).build()));

    public static ApgfClient getInstance() {
        return INSTANCE;
    }

    @Override
    protected List<Interceptor> getInterceptor() {
        // The token is read on every request, so a new login applies without rebuilding the
        // client.
        return TOKEN_HEADER;
    }

    @Override
    public String getDebugUrl() {
        // Debug and release builds use the same server.
        return getReleaseUrl();
    }

    @Override
    public String getReleaseUrl() {
        // Read from resources on each call, so the application context must already be set.
        return BaseApplication.getAppContext().getString(R.string.config_apgf_base_url);
    }
}
