// Stand-in for the Kuaishou auth SDK's login response (sign-in service, not served).
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
