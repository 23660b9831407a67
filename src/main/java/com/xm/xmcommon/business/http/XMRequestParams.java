/*
 * Builder writes one instance's fields directly, and build returns that same instance. Calling a
 * setter after build therefore changes the request already handed out. The flags start false, so
 * an unconfigured request is a GET with plain parameters and a plain answer.
 */
package com.xm.xmcommon.business.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: its URL, its parameters, whether they go out encoded (ep) and whether the answer
 * comes back encoded (dr), and POST or GET.
 */
public class XMRequestParams {

    private String url;
    /**
     * Starts empty; setParamMap swaps in the caller's own map, and a null there makes the request
     * fail when it is built.
     */
    private Map<String, String> paramMap = new HashMap<>();
    private boolean encryptParams;
    private boolean decryptResponse;
    private boolean post;

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map, so callers may add entries before sending.
     */
    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public boolean isEncryptParams() {
        return encryptParams;
    }

    public boolean isDecryptResponse() {
        return decryptResponse;
    }

    public boolean isPost() {
        return post;
    }

    public static class Builder {
        /**
         * The single instance this builder mutates and build returns.
         */
        private final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap) {
            params.paramMap = paramMap;
            return this;
        }

        /**
         * Read only on the POST path; a GET ignores it.
         */
        public Builder ep() {
            params.encryptParams = true;
            return this;
        }

        public Builder dr() {
            params.decryptResponse = true;
            return this;
        }

        public Builder post() {
            params.post = true;
            return this;
        }

        public XMRequestParams build() {
            return params;
        }
    }
}
