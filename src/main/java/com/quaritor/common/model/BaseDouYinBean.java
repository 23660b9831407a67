/*
 * Gson target for the description and error_code fields that DouYinBean, DouYinCreateVideo and
 * DouYinPartInit inherit.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class BaseDouYinBean {
    @SerializedName("description")
    String description;
    @SerializedName("error_code")
    String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
