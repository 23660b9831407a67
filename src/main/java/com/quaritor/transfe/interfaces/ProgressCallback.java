/*
 * Callbacks for a multi-file download: one at the start with the file count, per-file index and
 * progress, and success and fail counts when the download finishes, completes or is cancelled.
 */
package com.quaritor.transfe.interfaces;

public interface ProgressCallback {

    void startDownload(int total);  // 开始下载文件
    void curIndex(int index, int total);  // 当前文件下标
    void curProgress(int progress);  // 当前文件下载进度
    void isDownloading(int index, int total);  // 正在下载返回
    void isDownFinish(int success, int fail);  // 下载完成返回
    void downloadCompleted(int success, int fail);  // 完成广播接收文件
    void cancelDownload(int success, int fail);  // 取消广播接收文件
}
