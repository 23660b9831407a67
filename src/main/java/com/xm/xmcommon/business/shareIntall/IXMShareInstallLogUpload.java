package com.xm.xmcommon.business.shareIntall;

/**
 * Sends the share-install log; the log SDK hands one in.
 */
public interface IXMShareInstallLogUpload {

    interface UploadCallback {

        void onSuccess();
    }

    /**
     * The callback has no failure call; only success is reported.
     */
    void uploadInstallLog(String batchId, String shareInstallQid, UploadCallback callback);
}
