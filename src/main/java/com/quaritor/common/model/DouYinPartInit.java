/*
 * Gson target adding upload_id to the inherited description and error_code fields.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class DouYinPartInit extends BaseDouYinBean {
    @SerializedName("upload_id")
    String uploadId;

    public String getUploadId() {
        return uploadId;
    }
}
