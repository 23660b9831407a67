/*
 * request hands the work to XMThreadManager and returns at once. On the worker thread,
 * buildRequest turns XMRequestParams into an OkHttp request, the shared client runs it
 * synchronously and the callback hears the outcome. A GET puts every parameter in the query
 * string. A POST sends either a form or, when ep was set, the encoded JSON as text/plain. With dr
 * set, the answer body is decoded by XMBeinsHelper before onSuccess.
 */
package com.xm.xmcommon.business.http;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.util.XMThreadManager;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs requests on the SDK's thread pool. Plain parameters go as a form (or the query of a GET);
 * encoded ones as the XMBeinsHelper text of their JSON object.
 */
public class XMHttpRequestManager {

    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    /**
     * One client serves every call so connections can be reused; each connect and each read waits
     * at most 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void request(final XMRequestParams params, final XMRequestCallback callback) {
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response and its body on every path, including the
                // early return.
                try (Response response = client.newCall(buildRequest(params)).execute()) {
                    // The body is read before the status check; a non-2xx reply reports only its
                    // code, such as "http 404".
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        callback.onFailure("http " + response.code());
                        return;
                    }
                    // Invalid Base64 under dr throws and ends in onFailure. An exception thrown
                    // inside onSuccess is caught the same way, so onFailure then follows
                    // onSuccess.
                    callback.onSuccess(params.isDecryptResponse() ? XMBeinsHelper.drs(body) : body);
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null".
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static Request buildRequest(XMRequestParams params) {
        Map<String, String> paramMap = params.getParamMap();
        if (!params.isPost()) {
            // HttpUrl.get throws on a malformed URL; inside the runnable that becomes onFailure.
            HttpUrl.Builder url = HttpUrl.get(params.getUrl()).newBuilder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                // Null values become empty parameters, so {a=null} yields "?a=".
                url.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return new Request.Builder().url(url.build()).build();
        }
        RequestBody body;
        if (params.isEncryptParams()) {
            // The whole map becomes one JSON object whose text is Base64-encoded, so {"a":"1"} is
            // sent as that string's encoding.
            body = RequestBody.create(XMBeinsHelper.eps(new JSONObject(paramMap).toString()), TEXT);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = form.build();
        }
        // Only POST reaches here, as a GET returned above.
        return new Request.Builder().url(params.getUrl()).post(body).build();
    }
}
