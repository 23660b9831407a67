package com.huantansheng.easyphotos.ui.widget.observe;

/**
 *  裁剪视频观察者
 */
public interface ITrimObserverListener<T> {
    /**
     * Receives the last values passed to sendMsg. It is also called on every registration, when
     * videoPath may still be null and bitrate 0.
     */
    void getTrimmedVideoPath(String videoPath, int bitrate);
}
