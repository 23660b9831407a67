package com.huantansheng.easyphotos.douyin;

/** Kuaishou steps of PreviewViewModel: upload started, uploaded whole, parts finished, published. */
public interface IKuaiShouView {
    /**
     * First Kuaishou step; the token and endpoint it carries are what the later steps are called
     * with.
     */
    void startVideoResult(String accessToken, String endpoint, String uploadToken);

    void publishVideo(String accessToken, String uploadToken);

    void kuaiFinishUploadPart(String accessToken, String endpoint, String uploadToken);

    void kuaiPublishResult(boolean isSuccess);
}
