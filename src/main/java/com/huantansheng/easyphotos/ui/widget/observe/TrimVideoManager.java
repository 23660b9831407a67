/*
 * Keeps the last trimmed video path and bitrate in a lazily created singleton and pushes them to a
 * static list of observers. sendMsg stores both values and then calls each non-null observer with
 * them, so an observer registered after sendMsg still gets the stored values.
 */
package com.huantansheng.easyphotos.ui.widget.observe;

import java.util.ArrayList;

/**
 * 目标 Activity使用 EasyPhotos进行 剪切视频后进行回调操作
 */
public class TrimVideoManager {

    private static TrimVideoManager mManager;
    private String videoPath;
    private int bitrate;
    /**
     * This list is static, so it is shared by every caller; an observer added twice is called
     * twice.
     */
    private static ArrayList<ITrimObserverListener> observerList = new ArrayList<>();

    public static synchronized TrimVideoManager getInstance() {
        if (mManager == null) {
            mManager = new TrimVideoManager();
        }
        return mManager;
    }

    public void sendMsg(String videoPath, int bitrate) {
        this.videoPath = videoPath;
        this.bitrate = bitrate;
        notifyAlls();
    }

    public void registrationObserver(ITrimObserverListener observer) {
        if (observerList != null && observer != null) {
            observerList.add(observer);
        }
        // Registering replays the current path and bitrate to all observers, not just the new one.
        notifyAlls();
    }

    public void unRegistrationObserver(ITrimObserverListener observer) {
        if (observerList != null && observer != null) {
            observerList.remove(observer);
        }
    }

    private void notifyAlls() {
        for (ITrimObserverListener observer : observerList) {
            if (observer != null) {
                observer.getTrimmedVideoPath(videoPath, bitrate);
            }
        }
    }
}
