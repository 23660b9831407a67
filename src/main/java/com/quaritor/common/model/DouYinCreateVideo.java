/*
 * Gson target adding item_id to the inherited description and error_code fields.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class DouYinCreateVideo extends BaseDouYinBean {
    @SerializedName("item_id")
    String itemId;

    public String getItemId() {
        return itemId;
    }
}
