package com.huantansheng.easyphotos.douyin;

/** Douyin results of PreviewViewModel: the token exchange and the publish. */
public interface IDouYinView {
    /**
     * Both values are meant to be passed on to the later publish calls.
     */
    void authBack(String accessToken, String openId);

    void authFailed(String errorMessage);

    void douYinPublishResult(boolean success, String errorCode, String errorMessage);
}
