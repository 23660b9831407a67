/*
 * Gson target for video_id; height and width carry no annotation, so they map from JSON keys of
 * the same name.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class DouYinVideo {
    @SerializedName("video_id")
    String videoId;
    String height;
    String width;

    public String getVideoId() {
        return videoId;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }
}
