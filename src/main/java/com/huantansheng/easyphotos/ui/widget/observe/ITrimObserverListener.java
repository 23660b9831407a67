package com.huantansheng.easyphotos.ui.widget.observe;

/**
 *  裁剪视频观察者
 */
public interface ITrimObserverListener<T> {
    /**
     * Receives the last values passed to sendMsg. It is also called on every registration, when
     * code may still be null and sel 0.
     */
    void getTrimmedVideoPath(String code, int sel);
}
