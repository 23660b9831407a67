/*
 * Adds upload_token and an endpoint string to the inherited result code; endpoint maps from its
 * own field name.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class KuaiStartVideoRes extends KuaiBaseBean {
    @SerializedName("upload_token")
    String uploadToken;
    String endpoint;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
