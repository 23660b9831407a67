/*
 * Gson target for one video's fields; photo_id, play_url, create_time, like_count and view_count
 * map from snake_case keys, caption and cover from their own names.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class KuaiVideoInfo {
    @SerializedName("photo_id")
    String photoId;
    String caption;
    String cover;
    @SerializedName("play_url")
    String playUrl;
    /**
     * A primitive long, so an absent create_time reads as 0 rather than null; the two int counts
     * below behave the same.
     */
    @SerializedName("create_time")
    long createTime;
    @SerializedName("like_count")
    int likeCount;
    @SerializedName("view_count")
    int viewCount;

    public String getPhotoId() {
        return photoId;
    }

    public String getCaption() {
        return caption;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }
}
