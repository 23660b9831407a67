/*
 * Builds one Retrofit instance lazily and hands out service proxies from it. Subclasses supply the
 * base URL through the environment interface and extra interceptors. The OkHttp client adds fixed
 * timeouts, a 10 MiB response cache, subclass interceptors, a logging interceptor that logs bodies
 * only in debuggable builds, and a TLS socket factory built on the platform's default trust
 * manager. Logged messages are split into chunks that fit Android's log length limit.
 */
package com.quaritor.core.internet.client;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quaritor.core.BaseApplication;
import com.quaritor.core.internet.environment.IEnvironment;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseClient implements IEnvironment {
    /**
     * Built on the first getRetrofit call and reused; the check-then-assign has no locking, so
     * concurrent first calls can each build an instance.
     */
    private Retrofit retrofit;

    public Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getBaseUrl());
        builder.client(Objects.requireNonNull(getOkhttpClient()));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofit = builder.build();
        return retrofit;
    }

    private OkHttpClient getOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory(), trustManager)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (getInterceptor() != null) {
            for (Interceptor interceptor : getInterceptor()) {
                // getInterceptor is called twice, once for the null check and once for the loop,
                // so an override should return the same list each time; interceptors are added in
                // list order before the logging interceptor.
                builder.addInterceptor(interceptor);
            }
        }

        //添加缓存
        builder.cache(new Cache(BaseApplication.getAppContext().getCacheDir(), 10 * 1024 * 1024));
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                new Platform().log(Log.ERROR, message, null);
            }
        });

        /**
         * 设定日志Level: bodies carry codes and tokens, so they are logged only in a debuggable build.
         */
        boolean debuggable = (BaseApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added last, so it logs requests after every subclass interceptor has changed them.
        builder.addInterceptor(httpLoggingInterceptor);

        return builder.build();
    }

    private static class Platform {
        public void log(int level, String message, Throwable t) {
            // A stack trace is added as extra lines, so it goes through the same splitting.
            if (t != null) message = message + '\n' + Log.getStackTraceString(t);

            // Split by line, then ensure each line can fit into Log's maximum length.
            for (int i = 0, length = message.length(); i < length; i++) {
                int newline = message.indexOf('\n', i);
                newline = newline != -1 ? newline : length;
                do {
                    int end = Math.min(newline, i + 4000);
                    Log.println(level, "print", "okhttp=>" + message.substring(i, end));
                    i = end;
                } while (i < newline);
            }
        }
    }


    protected abstract List<Interceptor> getInterceptor();

    public <T> T getService(Class<T> tClass) {
        return getRetrofit().create(tClass);
    }

    // 使用系统默认的证书校验
    final X509TrustManager trustManager = createTrustManager();

    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no X509TrustManager is found or creation throws; the exception is only
        // printed.
        return null;
    }

    protected String getBaseUrl() {
        // Subclasses override this to point at another environment; by default the release URL
        // from IEnvironment is used.
        return getReleaseUrl();
    }

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent; only the default trust manager
            // checks the server.
            sc.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;

    }
}
