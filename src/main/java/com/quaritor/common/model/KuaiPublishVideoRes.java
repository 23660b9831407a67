/*
 * Adds the video_info object, parsed as KuaiVideoInfo, to the inherited result code.
 */
package com.quaritor.common.model;

import com.google.gson.annotations.SerializedName;

public class KuaiPublishVideoRes extends KuaiBaseBean {
    @SerializedName("video_info")
    KuaiVideoInfo videoInfo;

    public KuaiVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
