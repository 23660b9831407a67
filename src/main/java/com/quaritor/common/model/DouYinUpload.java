/*
 * Repeats BaseDouYinBean's description and error_code fields without extending it, and nests the
 * uploaded video as a DouYinVideo.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class DouYinUpload {
    String description;
    @SerializedName("error_code")
    String errorCode;
    DouYinVideo video;

    public DouYinVideo getVideo() {
        return video;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
