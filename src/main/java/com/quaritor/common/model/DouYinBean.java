/*
 * Gson target for access_token, open_id and refresh_token, plus the inherited description and
 * error_code; DouYinRes carries it as its data field.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class DouYinBean extends BaseDouYinBean {
    @SerializedName("access_token")
    String accessToken;
    @SerializedName("open_id")
    String openId;
    @SerializedName("refresh_token")
    String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
