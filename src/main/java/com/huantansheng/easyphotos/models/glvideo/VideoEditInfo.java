/*
 * Serializable holder pairing a video path with a time value; toString quotes both fields,
 * including the numeric time.
 */
package com.huantansheng.easyphotos.models.glvideo;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    /**
     * 视频路径
     */
    public String path;

    /**
     * 时间
     */
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
