/*
 * Uploads a list of files to a remote peer over an EasySocket connection and reports progress
 * through app broadcasts. onStartCommand connects to the first "host:port" in the "common_key"
 * extra. Client actions ("c_s_*") drive the service, and it answers with "s_c_*" broadcasts. A
 * file list is first sent to the peer. When the peer acknowledges it, uploadRunnable uploads the
 * files one at a time. After each file it waits on blockingQueue for the socket listener to report
 * that file's result. The list size pushed onto the queue acts as a stop value, and cancel, Wi-Fi
 * loss and disconnect all use it. Two TwoPhaseInterrupted tasks send heartbeats and watch for the
 * peer's heartbeats; when the peer stays silent, they drop the connection through handleCancel.
 */
package com.quaritor.transfe.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.quaritor.core.BaseApplication;
import com.quaritor.transfe.bean.DataBodyBean;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.utils.Constant;
import com.quaritor.transfe.utils.MessUtils;
import com.quaritor.transfe.utils.TwoPhaseInterrupted;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadService extends Service {
    /** One "host:port" item of a scanned text; TransferFragment starts the service only for a text holding one. */
    public static final String ADDRESS = "[^:,]+:\\d{1,5}";
    //发送失败的文件个数
    private int failNum;
    //成功发送的文件个数
    private int successNum;
    //发送完毕的文件个数
    private int downCount = 0;
    /**
     * Files of the current list, in upload order; their count also serves as the stop value put on
     * blockingQueue.
     */
    private ArrayList<VideoBean> downloadBeans = new ArrayList<>();
    //初始化
    private int downloadInit = 0;
    //正在发送文件
    private int downloading = 1;
    //发送文件完毕
    private int downloadFinish = 2;
    //文件总大小
    private long totalFileSize;
    //当前状态
    private int downStatus;
    //线程池
    private ExecutorService executor;
    //缓存线程池
    private ExecutorService cacheExecutor;

    /**
     * Sends heartbeat packs once the socket connects; handleCancel stops it.
     */
    private TwoPhaseInterrupted sendMyHeart;
    /**
     * Each run of its task clears heartConnect; a run that finds it still cleared, so no heartbeat
     * arrived since the previous run, calls handleCancel.
     */
    private TwoPhaseInterrupted listenServerHeart;

    private RequestFromClient request;
    private NetworkReceiver network;
    /**
     * Carries downCount after each remote file result, or the list size to make uploadRunnable
     * stop.
     */
    public static LinkedBlockingQueue<Integer> blockingQueue = new LinkedBlockingQueue<>();

    /**
     * Volatile because socket callbacks write it while broadcast receivers read it.
     */
    private volatile boolean isConnected;
    private List<SocketAddress> addressList=new ArrayList<>();
    /**
     * Set by every heartbeat message (MsgId 12) and cleared by listenServerHeart; it starts true,
     * so the first check after connecting does not cancel.
     */
    private volatile boolean heartConnect = true;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Receivers and executors are created before any start command, so client actions can be
        // handled as soon as the service exists.
        registerReceiver();
        executor = Executors.newSingleThreadExecutor();
        cacheExecutor = Executors.newCachedThreadPool();

        listenServerHeart = new TwoPhaseInterrupted(() -> {
            if (heartConnect) {
                heartConnect = false;
            } else {
//              关闭连接，发送广播
                handleCancel();
            }
        }, () -> Log.d("liuqing", "停止心跳监听线程"), 6);
        sendMyHeart = new TwoPhaseInterrupted(() -> {
            MessUtils.sendHeartPack();
        }, () -> Log.d("liuqing", "停止发送心跳"), 3);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops addresses from an earlier start command.
        addressList.clear();
        // Expects "host:port" pairs separated by commas; a pair with no port is skipped, and the
        // first pair is the only one used to connect.
        String[] commonStrs = intent.getStringExtra("common_key").split(",");
        for (String str : commonStrs) {
            String[]strs=str.split(":");
            // The whole item must match, so strs[1] is a valid number before parsing; for
            // "host:9000,nohost" only host:9000 is kept.
            if (str.matches(ADDRESS)){
                addressList.add(new SocketAddress(strs[0],Integer.parseInt(strs[1])));
            }
        }

        // Needs at least one matching pair in the extra.
        EasySocketOptions options = new EasySocketOptions.Builder().setSocketAddress(addressList.get(0)).build();
        EasySocket.getInstance().createConnection(options, BaseApplication.getAppContext());
        // The listener receives the connection result and every decoded message for the rest of
        // the service's life.
        EasySocket.getInstance().subscribeSocketAction(socketActionListener);

        // The service is not restarted after being killed, so onStartCommand never sees a
        // redelivered null intent.
        return START_NOT_STICKY;
    }

    private void registerReceiver() {
        request = new RequestFromClient();
        IntentFilter filter = new IntentFilter();
        filter.addAction("c_s_dis_connect_action");
        filter.addAction("c_s_send_file_list_action");
        filter.addAction("c_s_is_download_competed");
        filter.addAction("c_s_cancel_transfer");
        filter.addAction("c_s_init_download_status");
        filter.addAction("c_s_query_connect_state");
        // From API 33 a runtime receiver must declare its export state; not exported, it only
        // receives this app's "c_s_*" broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(request, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(request, filter);
        }
        network = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(network, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("liuqing", "service onDestory");
        // Runs before the receivers are unregistered so the disconnect broadcast still goes out
        // and the heartbeat threads stop.
        handleCancel();
        unregisterReceiver(request);
        unregisterReceiver(network);
        EasySocket.getInstance().unSubscribeSocketAction(socketActionListener);
        // The upload and list threads end with the service; handleCancel above has released a
        // waiting upload loop.
        executor.shutdownNow();
        cacheExecutor.shutdownNow();
    }

    /**
     * Treats losing Wi-Fi during an upload like a cancel, but sends no cancel message to the peer.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Null on a device without the Wi-Fi network type: no Wi-Fi state to act on.
            if (wifiInfo == null) return;
            NetworkInfo.State state = wifiInfo.getState();
            if (state == NetworkInfo.State.CONNECTED) {
                Log.d("liuqing", "wifi连接上");
                // Lets a later transfer run once Wi-Fi is back.
                MessUtils.cancelUpload = false;
            } else {
                Log.d("liuqing", "WiFi断开 isConnected:" + isConnected + " downStatus:" + downStatus);
                if (downStatus == downloading) {
                    try {
                        MessUtils.cancelUpload = true;
                        // The queue is unbounded, so put does not block; the list-size value makes
                        // the upload loop stop.
                        blockingQueue.put(downloadBeans.size());
                        sendCompletedBroadcast("s_c_cancel_tra");
                        downStatus = downloadInit;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    private class RequestFromClient extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "c_s_dis_connect_action":
                    EasySocket.getInstance().disconnect(false);
                    break;
                case "c_s_send_file_list_action":
                    //1.初始化
                    init();
                    //2.添加要传输的文件
                    downloadBeans.addAll(intent.getParcelableArrayListExtra("request_key"));
                    //3.發送文件列表
                    cacheExecutor.execute(() -> MessUtils.sendFileList(downloadBeans));
                    break;
                case "c_s_query_connect_state":
                    Intent i = new Intent("s_c_connect_state");
                    i.putExtra("connect_state_key", isConnected);
                    sendBroadcast(i);
                    break;
                // Each query resets downStatus, so a finished transfer is reported once and a
                // second query gets no reply.
                case "c_s_is_download_competed":
                    if (downStatus == downloading) {
                        Intent in = new Intent("s_c_is_download_ing");
                        in.putExtra("cur_file_index_key", downCount);
                        in.putExtra("total_file_num_key", downloadBeans.size());
                        sendBroadcast(in);
                    } else if (downStatus == downloadFinish) {
                        Intent in = new Intent("s_c_download_finish");
                        in.putExtra("upload_success_num_key", successNum);
                        in.putExtra("upload_fail_num_key", failNum);
                        sendBroadcast(in);
                    }
                    downStatus = downloadInit;
                    break;
                case "c_s_cancel_transfer":
                    try {
                        MessUtils.cancelUpload = true;
                        // Stops the upload loop before the peer is told, so the loop does not
                        // start the next file.
                        blockingQueue.put(downloadBeans.size());
                        // Once every file has finished, or before a list was sent, downCount is not
                        // below the list size and no file is left to cancel remotely.
                        if (downCount < downloadBeans.size()) {
                            // downCount is the index of the file in flight: with 4 files and 2
                            // results received, the file at index 2 is cancelled.
                            MessUtils.cancelTransfer(String.valueOf(downloadBeans.get(downCount).getId()));
                        }
                        sendCompletedBroadcast("s_c_cancel_tra");
                        downStatus = downloadInit;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case "c_s_init_download_status":
                    downStatus = downloadInit;
                    break;
            }
        }
    }

    /**
     * Shared end path for connect failure, disconnect, a missed heartbeat and onDestroy; it can
     * run more than once.
     */
    private void handleCancel() {
        isConnected = false;
        MessUtils.cancelUpload = true;
        // Releases an upload loop waiting for a file result that can no longer come; if no loop
        // was waiting, init clears the value before the next list.
        blockingQueue.offer(downloadBeans.size());
        if (downStatus == downloading) {
            Intent i = new Intent("s_c_dis_connect_action");
            i.putExtra("handle_downing_key", true);
            i.putExtra("upload_success_num_key", successNum);
            // Counts every file not confirmed as failed, including those never tried: 5 files with
            // 2 successes report 3 failures.
            failNum = downloadBeans.size() - successNum;
            i.putExtra("upload_fail_num_key", failNum);
            sendBroadcast(i);
            // Reset so a later status query does not report this transfer as still running.
            downStatus = downloadInit;
        } else {
            sendBroadcast(new Intent("s_c_dis_connect_action"));
        }
        // getThread is null before the first start, and stopping is skipped unless the thread is
        // still running.
        if (sendMyHeart.getThread() != null && sendMyHeart.getThread().isAlive()) {
            sendMyHeart.stop();
        }
        if (listenServerHeart.getThread() != null && listenServerHeart.getThread().isAlive()) {
            listenServerHeart.stop();
        }
    }

    /**
     * Only called for a new file list, before the list is filled.
     */
    private void init() {
        MessUtils.cancelUpload = false;
        // A stop value queued while no upload loop was waiting would end this list's loop early.
        blockingQueue.clear();
        downloadBeans.clear();
        downCount = 0;
        totalFileSize = 0;
        failNum = 0;
        successNum = 0;
    }

    /**
     * 发送成功和失败的文件个数
     *
     * @param action 广播
     */
    private void sendCompletedBroadcast(String action) {
        Intent i = new Intent(action);
        i.putExtra("upload_success_num_key", successNum);
        // Same rule as in handleCancel: 4 files with 3 successes give failNum 1, whatever the
        // received failures counted.
        failNum = downloadBeans.size() - successNum;
        i.putExtra("upload_fail_num_key", failNum);
        sendBroadcast(i);
    }

    private ISocketActionListener socketActionListener = new SocketActionListener() {
        @Override
        public void onSocketConnSuccess(SocketAddress socketAddress) {
            Log.d("liuqing", socketAddress.getPort() + "---> 连接成功");
            isConnected = true;
            MessUtils.cancelUpload = false;
            sendBroadcast(new Intent("s_c_connect_success_action"));

            // Heartbeats start only after a connection exists, so the watcher cannot cancel before
            // connecting.
            sendMyHeart.start();
            listenServerHeart.start();
        }

        @Override
        public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
            Log.d("liuqing", socketAddress.getPort() + "---> 连接失败");
            handleCancel();
        }

        @Override
        public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
            Log.d("liuqing", "端口---> socket断开连接，是否需要重连：" + isNeedReconnect);
            handleCancel();
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, String readData) {
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
            super.onSocketResponse(socketAddress, originReadData);

        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, Object data) {
            super.onSocketResponse(socketAddress, data);
            // Every decoded message is handled as a DataBodyBean.
            DataBodyBean bean = (DataBodyBean) data;
            if (bean.Header.MsgId != 12) {
                Log.d("liuqing", "receive data: msgId :" + bean.Header.MsgId);
            }
            // 12 为心跳包
            if (bean.Header.MsgId == 12) {
                heartConnect = true;
            }
            switch (bean.Header.MsgId) {
                case Constant.response_send_filelist:
                    //1.接收到文件列表
                    Log.d("liuqing", "远程收到文件列表");
                    // The list total is the denominator of the upload percent.
                    for (VideoBean downloadBean : downloadBeans) {
                        totalFileSize += downloadBean.getSize();
                    }

                    sendBroadcast(new Intent("s_c_receive_file_list"));
                    //2.开始传输
                    downStatus = downloading;
                    // The single-thread executor runs one upload loop at a time; a later list
                    // waits behind the current one.
                    executor.execute(uploadRunnable);
                    break;
                case Constant.response_send_completed:
                    Log.d("liuqing", "远程已接收一个文件" + bean.Data.Result);
                    // Results arriving after a cancel are ignored, so they change no counter and
                    // put nothing on the queue.
                    if (MessUtils.cancelUpload) return;

                    if (bean.Data.Result == 0) {
                        failNum++;
                    } else {
                        successNum++;
                    }
                    downCount++;

                    // With 3 files, results one and two send "s_c_receive_one_file" with index 1
                    // and 2; the third makes downCount 3 and completes the transfer.
                    if (downCount < downloadBeans.size()) {
                        //单个文件传输完成
                        Intent i = new Intent("s_c_receive_one_file");
                        i.putExtra("cur_file_index_key", downCount);
                        i.putExtra("total_file_num_key", downloadBeans.size());
                        sendBroadcast(i);
                    } else {
                        //下载完成
                        sendCompletedBroadcast("s_c_upload_completed");

                        downStatus = downloadFinish;
                    }
                    try {
                        // Releases the loop waiting in uploadRunnable; after the last file
                        // downCount equals the list size, which also ends the loop.
                        blockingQueue.put(downCount);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // 已传完文件的累计大小
            long sentSize = 0;
            for (VideoBean downloadBean : downloadBeans) {
                // Checked before each file, so a cancel between files starts no new upload.
                if (MessUtils.cancelUpload) break;
                // Copied to a final local because the lambda cannot capture the changing sentSize.
                long sentBefore = sentSize;
                // The percent is confirmed file sizes plus the current file's progress over the
                // list total: files of 100 and 300 with 100 sent of the second give (100 + 100) *
                // 100 / 400 = 50.
                MessUtils.uploadSingleFile(downloadBean, progress -> {
                            Intent i = new Intent("s_c_upload_percent");
                            i.putExtra("upload_percent_key", Math.round((progress + sentBefore) * 100f / totalFileSize));
                            sendBroadcast(i);
                        }
                );
                try {
                    // Waits for the socket listener's result for this file; the list size, from a
                    // cancel or after the last file, ends the loop without counting the file.
                    if (blockingQueue.take() != downloadBeans.size()) {
                        sentSize += downloadBean.getSize();
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
