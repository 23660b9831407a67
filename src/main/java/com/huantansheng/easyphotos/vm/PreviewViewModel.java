/*
 * Publishes a local video to Douyin or Kuaishou, extracts a cover frame and hands a file to the
 * WeChat share helper, reporting each outcome through the attached view. The Douyin flow runs as a
 * chain of callbacks: token exchange, then one multipart upload or a chunked one (init, split,
 * upload each part, complete), then a create-video call. The Kuaishou flow starts an upload to get
 * an endpoint and token, sends the file whole or in fragments with a shared OkHttpClient, then
 * completes and publishes. Chunked uploads share the counter fields, which must be set before any
 * part is sent and reach zero only after every part is accepted.
 */
package com.huantansheng.easyphotos.vm;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huantansheng.easyphotos.douyin.DouYinClient;
import com.huantansheng.easyphotos.douyin.DouYinCreateVideoClient;
import com.huantansheng.easyphotos.douyin.IDouYinView;
import com.huantansheng.easyphotos.douyin.IGetInfoView;
import com.huantansheng.easyphotos.douyin.IKuaiShouView;
import com.huantansheng.easyphotos.douyin.KuaiShouClient;
import com.huantansheng.easyphotos.utils.file.FileUtils;
import com.quaritor.common.ApiService;
import com.quaritor.common.model.BaseDouYinBean;
import com.quaritor.common.model.BaseDouYinRes;
import com.quaritor.common.model.DouYinBean;
import com.quaritor.common.model.DouYinCreateVideo;
import com.quaritor.common.model.DouYinPartInit;
import com.quaritor.common.model.DouYinRes;
import com.quaritor.common.model.DouYinUploadRes;
import com.quaritor.common.model.KuaiPublishVideoRes;
import com.quaritor.common.model.KuaiStartVideoRes;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.WeChatLoginManager;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.core.internet.log.L;
import com.quaritor.core.internet.utils.RxUtils;
import com.quaritor.core.viewmodel.BaseViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited iView and disposables. iView is cast to the view interface each flow needs,
 * so the attached view must implement IDouYinView, IKuaiShouView or IGetInfoView, or the cast
 * throws ClassCastException at callback time.
 */
public class PreviewViewModel extends BaseViewModel {

    /**
     * 抖音获取accessToken
     */
    public void requestAccessToken(String code) {
        // The client key, grant type and secret go with the authorization code in one
        // token-exchange request.
        String client_key = "YOUR_DOUYIN_CLIENT_KEY";
        String grant_type = "authorization_code";
        String client_secret = "YOUR_DOUYIN_CLIENT_SECRET";
        // The subscription is added to disposables. All results, good or bad, reach the view only
        // through authBack or authFailed.
        disposables.add(DouYinClient.getInstance().getService(ApiService.class)
                .loginDouYinCallBack(code, client_key, grant_type, client_secret)
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<DouYinRes>() {
                    @Override
                    public void onSuccess(DouYinRes loginResDouYinRes) {
                        // Success is an exact, case-sensitive match on the message "success". Any
                        // other message takes the else branch, which reports the description from
                        // the response data.
                        if (loginResDouYinRes.getMessage().equals("success")) {
                            L.e("douYin", "douYin 授权成功 返回accessToken");
                            DouYinBean data = loginResDouYinRes.getData();
                            String accessToken = data.getAccessToken();
                            String openId = data.getOpenId();
                            String refreshToken = data.getRefreshToken();
                            // The three tokens are written under these keys before authBack runs,
                            // so anything that reads the keys during that callback sees the new
                            // values.
                            XmlDB.saveString("douyin_access_token", accessToken);
                            XmlDB.saveString("douyin_open_id", openId);
                            XmlDB.saveString("douyin_refresh_token", refreshToken);
                            ((IDouYinView) iView).authBack(accessToken, openId);
                        } else {
                            ((IDouYinView) iView).authFailed(loginResDouYinRes.getData().getDescription());
                            L.e("douYin", "douYin 授权失败 返回accessToken  " + loginResDouYinRes.getMessage());
                        }
                    }

                    // A transport or parse error ends here. The exception message, which may be
                    // null, is passed on as the failure reason.
                    @Override
                    public void onFailure(Throwable e) {
                        L.e("douYin", "douYin 授权失败 返回accessToken  " + e.getMessage());
                        ((IDouYinView) iView).authFailed(e.getMessage());
                    }
                }));
    }

    /**
     * 单个上传文件
     */
    public void uploadVideo(String openId, String accessToken, String path, String desc) {

        // If the path does not exist, no request is made and the view gets no callback at all.
        File f = new File(path);
        if (f.exists()) {

            //视频大小
            int videoSize = FileUtils.getVideoSize(f);
            // Logs the same size check that the next lines compute and branch on.
            L.e("douYin", "douYin  videoSize   " + FileUtils.isSmallerThanMb(videoSize, 50));
            //抖音 50M 起步
            boolean smallerThanLimit = FileUtils.isSmallerThanMb(videoSize, 50);

            // Below the 50 limit the whole file goes in one request. Otherwise the chunked path
            // runs: partInit gives an upload id, douYinSplitVideo cuts and sends the pieces,
            // requestPartComplete joins them, and createMyVideo publishes.
            if (smallerThanLimit) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), f);
                // The whole file becomes the form field "video", named after the file on disk.
                MultipartBody.Part formData = MultipartBody.Part.createFormData("video", f.getName(), requestFile);

                disposables.add(DouYinClient.getInstance().getService(ApiService.class).uploadVideo(openId, accessToken, formData)
                        .compose(RxUtils.apply()).subscribeWith(new CommonObserver<DouYinUploadRes>() {

                    @Override
                    public void onSuccess(DouYinUploadRes uploadVideoBack) {
                        L.e("douYin", "douYin  单个上传成功过  " + uploadVideoBack.getData());
                        String errorCode = uploadVideoBack.getData().getErrorCode();
                        // An error code of "0" means the upload was accepted, and its video id
                        // feeds createMyVideo. Any other code ends the flow with a false result
                        // that carries the code and description.
                        if (errorCode.equals("0")) {
                            String videoId = uploadVideoBack.getData().getVideo().getVideoId();
                            createMyVideo(openId, accessToken, videoId, desc);
                        } else {
                            ((IDouYinView) iView).douYinPublishResult(false, uploadVideoBack.getData().getErrorCode(), uploadVideoBack.getData().getDescription());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        L.e("douYin", "douYin 单个上传失败 :" + e.getMessage());
                        ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage());
                    }
                }));
            } else {
                //1.init upload
                disposables.add(DouYinCreateVideoClient.getInstance().getService(ApiService.class).partInit(openId, accessToken)
                        .compose(RxUtils.apply())
                        .subscribeWith(new CommonObserver<BaseDouYinRes<DouYinPartInit>>() {
                            // The upload id from init ties together every later part request and
                            // the final complete request for this video.
                            @Override
                            public void onSuccess(BaseDouYinRes<DouYinPartInit> douYinPartInit) {
                                L.e("douYin", "douYin 初始化分片 成功  " + douYinPartInit.getData());
                                // Splitting starts only after init succeeds, so every part upload
                                // already has a valid upload id.
                                String uploadId = douYinPartInit.getData().getUploadId();
                                douYinSplitVideo(openId, accessToken, uploadId, path, desc);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                L.e("douYin", "douYin 初始化分片失败:" + e.getMessage());
                                ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage());

                            }
                        }));


            }


        }
    }


    /**
     * douYinCount is the number of Douyin pieces still waiting for acceptance. douYinSplitVideo
     * sets it to the file count in the split folder, and each accepted part lowers it by one.
     * douYinSum keeps the starting total.
     */
    int douYinSum = 0;
    int douYinCount = 0;
    /**
     * partSum is the total number of Kuaishou fragments, read later by getFinishPartUrl. partCount
     * counts down as fragments are accepted. Both are set in kuaiSplitPartVideo.
     */
    int partSum;
    int partCount;

    /**
     * 请求完成切片上传
     */
    private void requestPartComplete(String openId, String accessToken, String uploadId, String desc) {
        // Asks Douyin to assemble all parts uploaded under uploadId. On a "0" error code the
        // returned video id goes to createMyVideo, just as in the single-file path.
        disposables
                .add(DouYinCreateVideoClient.getInstance().getService(ApiService.class)
                        .videoPartComplete(openId, accessToken, uploadId)
                        .compose(RxUtils.apply())
                        .subscribeWith(
                                new CommonObserver<DouYinUploadRes>() {
                                    @Override
                                    public void onSuccess(DouYinUploadRes dyUploadVideoBack) {
                                        String errorCode = dyUploadVideoBack.getData().getErrorCode();
                                        if (errorCode.equals("0")) {
                                            L.e("douYin", "douYin 完成切片请求 抖音成功  " + dyUploadVideoBack.getData());
                                            String videoId = dyUploadVideoBack.getData().getVideo().getVideoId();
                                            createMyVideo(openId, accessToken, videoId, desc);
                                        } else {
                                            L.e("douYin", "douYin 完成切片请求 抖音失败 :" + dyUploadVideoBack.getData().getDescription());
                                            ((IDouYinView) iView).douYinPublishResult(false, dyUploadVideoBack.getData().getErrorCode(), dyUploadVideoBack.getData().getDescription());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        L.e("douYin", "douYin 完成切片请求 抖音失败 :" + e.getMessage());
                                        ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage());
                                    }
                                }));
    }


    /**
     * 切片上传
     */
    private void queueRequestPartUpload(String openId, String accessToken, String uploadId, String videoPath, String desc) {

        // Wraps one part upload so the file check and body building run on an io thread. flatMap
        // returns an empty Observable, so the subscriber below never gets an item, and results
        // arrive only through the CommonObserver.
        Observable
                .just(videoPath)
                .flatMap(s -> {

                    File f = new File(videoPath);
                    if (f.exists()) {
                        // 切片文件名末尾的序号从 0 开始，抖音分片序号从 1 开始
                        int part = Integer.parseInt(videoPath.substring(videoPath.lastIndexOf("_") + 1, videoPath.lastIndexOf("."))) + 1;
                        L.e("douYin --->", "part==" + part + " path ==" + s);
                        RequestBody requestFile = RequestBody.create(
                                MediaType.parse("video/mp4"),
                                f);
                        MultipartBody.Part formData = MultipartBody.Part.createFormData("video", f.getName(), requestFile);

                        disposables
                                .add(DouYinClient.getInstance().getService(ApiService.class)
                                        .uploadPartUpload(openId, accessToken, uploadId, part, formData)
                                        .compose(RxUtils.apply())
                                        .subscribeWith(new CommonObserver<BaseDouYinRes<BaseDouYinBean>>() {
                                            @Override
                                            public void onSuccess(BaseDouYinRes<BaseDouYinBean> dyUploadVideoBack) {
                                                String errorCode = dyUploadVideoBack.getData().getErrorCode();
                                                if (errorCode.equals("0")) {
                                                    L.e("douYin", "douYin 切片上传 切片" + douYinCount + " 上传成功" + dyUploadVideoBack.getData().getErrorCode());
                                                    // Each accepted part lowers the shared count. Only
                                                    // the callback that brings it to exactly zero
                                                    // requests completion. A rejected or failed part
                                                    // leaves the count above zero, so completion is
                                                    // never asked for.
                                                    douYinCount--;
                                                    if (douYinCount == 0) {
                                                        requestPartComplete(openId, accessToken, uploadId, desc);
                                                    }
                                                } else {
                                                    L.e("douYin", "douYin 切片上传 切片" + douYinCount + " 上传失败" + dyUploadVideoBack.getData().getErrorCode());
                                                    ((IDouYinView) iView).douYinPublishResult(false, dyUploadVideoBack.getData().getErrorCode(), dyUploadVideoBack.getData().getDescription());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                L.e("douYin", "douYin 切片上传 切片" + douYinCount + " 上传成功" + e.getMessage());
                                                ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage());
                                            }
                                        }));
                    }
                    // Emits nothing. The upload started above runs on its own through the
                    // disposable it added.
                    return Observable.empty();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(System.out::println, Throwable::printStackTrace);

    }


    /**
     * 抖音 切片上传
     */
    private void douYinSplitVideo(String openId, String accessToken, String uploadId, String videoPath, String desc) {
        // If the source file is missing, the method logs and returns without telling the view.
        File f = new File(videoPath);
        if (!f.exists()) {
            Log.e("douYin --->", "抖音分片------》分割的文件不存在");
            return;
        }

        //开启线程切割视频  执行格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each call builds a new pool with zero core threads. The task is queued and run by
            // one worker thread, which exits after 10 idle seconds.
            CompletableFuture.runAsync(
                    () -> {
                        //1.判断文件夹是否存在
                        File splitDir = new File(FileUtils.getLSFilesDirPath("douyin"));
                        if (!splitDir.exists()) {
                            //2.不存在,创建文件夹
                            splitDir.mkdirs();
                        } else {
                            //3.存在
                            //4.删除之前的分割文件
                            FileUtils.delFiles(splitDir.getPath());
                        }

                        //5.开启分割
                        //每片 20MB
                        long size = 20971520;
                        try {
                            // A return of zero pieces counts as a failed split. It is reported on
                            // the main thread, and nothing is uploaded.
                            long parts = FileUtils.getSplitFile(f, size, "douyin");
                            if (parts != 0) {
                                //6.添加成功，上传到指定服务器
                                Log.e("douYin --->", "切片成功");
                                // The counters come from the folder listing, not from the parts
                                // value returned by the split.
                                File[] files = new File(FileUtils.getLSFilesDirPath("douyin")).listFiles();

                                douYinSum = files.length;
                                // Both counters are set before the loop starts any upload, so no
                                // part callback can lower douYinCount before the full total is in
                                // place.
                                douYinCount = files.length;

                                // Every piece starts its own upload at once, so parts can finish
                                // in any order. The part number comes from the file name, not from
                                // the loop index.
                                for (int i = 0; i < files.length; i++) {
                                    if (files[i].exists()) {
                                        Log.e("douYin --->", " f path " + files[i].getName() + "  size " + FileUtils.isSmallerThanMb(FileUtils.getVideoSize(files[i]), 50));

                                        queueRequestPartUpload(openId, accessToken, uploadId, files[i].getAbsolutePath(), desc);
                                    }
                                }

                            } else {
                                //7.失败提示
                                Log.e("douYin --->", "切片失败");
                                // View calls from this pool thread are posted to the Android main
                                // thread with scheduleDirect.
                                AndroidSchedulers.mainThread().scheduleDirect(() -> ((IDouYinView) iView).douYinPublishResult(false, null, "切片失败"));
                            }
                        } catch (Exception e) {
                            //8.失败提示
                            Log.e("douYin --->", "失败原因" + e.getMessage());
                            AndroidSchedulers.mainThread().scheduleDirect(() -> ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage()));
                        }
                    },
                    new ThreadPoolExecutor(0,  //核心线程数：0，空闲线程超时后退出
                            200,    //最大线程数
                            10, //空闲线程存活时间
                            TimeUnit.SECONDS, //空闲线程存活时间单位
                            new LinkedBlockingDeque<Runnable>(100000),   //阻塞队列
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy())); //拒绝策略
        }

    }


    /**
     * 创建视频 抖音
     */
    private void createMyVideo(String openId, String accessToken, String videoId, String desc) {
        // The create call body holds only the uploaded video id under "video_id" and the caption
        // under "text".
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("video_id", videoId);
        bodyMap.put("text", desc);

        disposables.add(DouYinCreateVideoClient.getInstance().getService(ApiService.class).createMyVideo(openId, accessToken, bodyMap)
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<BaseDouYinRes<DouYinCreateVideo>>() {
                    @Override
                    public void onSuccess(BaseDouYinRes<DouYinCreateVideo> createVideoBack) {
                        L.e("douYin", "douYin  createMyVideo LoginSuccess  " + createVideoBack.getData());
                        String errorCode = createVideoBack.getData().getErrorCode();
                        // A "0" error code is the only case reported as success. Both outcomes
                        // pass on the server's code and description.
                        if (errorCode.equals("0")) {
                            String itemId = createVideoBack.getData().getItemId();
                            L.e("douYin", "douYin  itemId LoginSuccess  " + itemId);
                            ((IDouYinView) iView).douYinPublishResult(true, createVideoBack.getData().getErrorCode(), createVideoBack.getData().getDescription());
                        } else {
                            ((IDouYinView) iView).douYinPublishResult(false, createVideoBack.getData().getErrorCode(), createVideoBack.getData().getDescription());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        L.e("douYin", "douYin createMyVideo Login fail:" + e.getMessage());
                        ((IDouYinView) iView).douYinPublishResult(false, null, e.getMessage());
                    }
                }));
    }


    /**
     * 快手初始化上传
     */
    public void quickSnapStartUpload(String accessToken) {
        // Asks Kuaishou to start an upload for this access token and app id. A good reply carries
        // the endpoint host and the upload token that every later Kuaishou request needs.
        disposables.add(KuaiShouClient.getInstance().getService(ApiService.class).quickStartUpload(accessToken, "YOUR_KUAISHOU_APP_ID")
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<KuaiStartVideoRes>() {
                    @Override
                    public void onSuccess(KuaiStartVideoRes kuaiShouBack) {
                        // A result of 1 means success, and any other value is reported as a failed
                        // publish.
                        if (kuaiShouBack.getResult() == 1) {
                            L.e("Kuai", "Kuai 发起上次成功  " + kuaiShouBack.getResult());
                            // The endpoint and upload token go back to the view through
                            // startVideoResult. In this class, kuaiUploadVideo is the method that
                            // takes these same three values.
                            String uploadToken = kuaiShouBack.getUploadToken();
                            String endpoint = kuaiShouBack.getEndpoint();
                            ((IKuaiShouView) iView).startVideoResult(accessToken, endpoint, uploadToken);
                        } else {
                            L.e("Kuai", " 发起上传失败 :" + kuaiShouBack.getResult());
                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        L.e("Kuai", "发起上传失败:" + e.getMessage());
                        ((IKuaiShouView) iView).kuaiPublishResult(false);
                    }
                }));
    }


    /**
     * 单个上传
     */
    public void kuaiUploadVideo(String accessToken, String endpoint, String uploadToken, String videoPath) {

        // A missing file ends the method with no request and no view callback.
        File f = new File(videoPath);
        if (f.exists()) {

            //视频大小
            int videoSize = FileUtils.getVideoSize(f);
            // The Kuaishou single-request limit is 10, set by the same size helper used for Douyin
            // with 50.
            boolean smallerThanLimit = FileUtils.isSmallerThanMb(videoSize, 10);

            // Small files go in one multipart POST to the multipart upload URL. Larger ones go
            // through kuaiSplitPartVideo as numbered fragments.
            if (smallerThanLimit) {
                /**
                 * 1.构造请求URL
                 */
                String requestUrl = getMultipartUploadUrl(endpoint, uploadToken);

                // Same pattern as the Douyin part upload: the work runs in flatMap on an io
                // thread, and the empty result means the subscriber never receives an item.
                Observable
                        .just(requestUrl)
                        .flatMap(s -> {

                            // The file is sent as the form part "file", as raw octet-stream data
                            // named after the file.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("file", f.getName(), requestFile).build();

                            Request request = new Request.Builder()
                                    .header("Content-Type","multipart/form-data")
                                    .url(s)
                                    .post(requestBody)
                                    .build();
                            // OkHttp runs these callbacks on its own worker threads, not on the
                            // Android main thread. The view methods below are called from there
                            // directly.
                            client.newCall(request).enqueue(
                                    new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Log.e("Kuai","快手单个上次失败 "+e.toString());
                                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            // The body must be a JSON object with an integer
                                            // "result". A missing key or bad JSON throws
                                            // JSONException and is reported as a failed publish.
                                            String string = response.body().string();

                                            try {
                                                JSONObject jsonObject = new JSONObject(string);
                                                int result = jsonObject.getInt("result");
                                                if (result == 1) {
                                                    // On success the view receives the access and upload
                                                    // tokens through publishVideo. This class does not
                                                    // publish the video itself on this path.
                                                    Log.e("Kuai","快手单个上传成功 =="+result);
                                                    ((IKuaiShouView) iView).publishVideo(accessToken, uploadToken);
                                                } else {
                                                    Log.e("Kuai","快手单个上传失败 =="+result);
                                                    ((IKuaiShouView) iView).kuaiPublishResult(false);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ((IKuaiShouView) iView).kuaiPublishResult(false);
                                            }
                                        }
                                    }
                            );
                            return Observable.empty();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.single())
                        .subscribe(System.out::println, Throwable::printStackTrace);

            } else {
                // Files at or over the limit are split and sent in fragments with the same
                // endpoint and token.
                kuaiSplitPartVideo(accessToken, endpoint, uploadToken, videoPath);
            }

        }
    }


    private String getFinishPartUrl(String endpoint, String uploadToken) {
        String fragmentCountStr = "fragment_count=" + partSum;
        String uploadTokenStr = "&upload_token=" + uploadToken;
        return "http://" + endpoint + "/api/upload/complete?" + fragmentCountStr + uploadTokenStr;
    }


    private String getKuaiPartVideoUrl(String endpoint, String uploadToken, int fragmentId) {
        String fragmentIdStr = "fragment_id=" + fragmentId;
        String uploadTokenStr = "&upload_token=" + uploadToken;
        return "http://" + endpoint + "/api/upload/fragment?" + fragmentIdStr + uploadTokenStr;
    }
    /**
     * 切片快手上传
     */
    private void kuaiSplitPartVideo(String accessToken, String endpoint, String uploadToken, String videoPath) {

        // A missing source file is only logged. The view gets no result.
        File f = new File(videoPath);
        if (!f.exists()) {
            Log.e("Kuai --->", "分割的文件不存在");
            return;
        }

        //开启线程切割视频  执行格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Runs on a new pool with zero core threads, just as in douYinSplitVideo. Below API 24
            // nothing happens.
            CompletableFuture.runAsync(
                    () -> {
                        //1.判断文件夹是否存在
                        File splitDir = new File(FileUtils.getLSFilesDirPath("kuaishou"));
                        if (!splitDir.exists()) {
                            //2.不存在,创建文件夹
                            splitDir.mkdirs();
                        } else {
                            //3.存在
                            //4.删除之前的分割文件
                            FileUtils.delFiles(splitDir.getPath());
                        }

                        //5.开始分割
                        //每片 10MB
                        long size = 10 * 1024 * 1024;
                        try {
                            // Zero fragments means the split failed.
                            long parts = FileUtils.getSplitFile(f, size, "kuaishou");
                            if (parts != 0) {
                                //6.添加成功，上传到指定服务器
                                Log.e("Kuai --->", "切片成功");
                                File[] files = new File(FileUtils.getLSFilesDirPath("kuaishou")).listFiles();

                                // Both counters are set from the listing before any fragment is
                                // sent. partSum stays fixed for the completion URL, and partCount
                                // is the one lowered per fragment.
                                partSum = files.length;
                                partCount = files.length;

                                for (int i = 0; i < files.length; i++) {
                                    if (files[i].exists()) {
                                        Log.e("Kuai --->", " f path " + files[i].getName() + "  size " + FileUtils.isSmallerThanMb(FileUtils.getVideoSize(files[i]), 10));
                                        String partPath = files[i].getAbsolutePath();
                                        // Unlike Douyin, Kuaishou fragment ids keep the zero-based
                                        // suffix: clip_2.mp4 is sent as fragment 2.
                                        int part = Integer.parseInt(partPath.substring(partPath.lastIndexOf("_") + 1, partPath.lastIndexOf(".")));
                                        kuaiUploadPartVideo(accessToken, endpoint, uploadToken, part, files[i]);

                                    }
                                }

                            } else {
                                //7.提示失败
                                Log.e("Kuai --->", "切片失败");
                                ((IKuaiShouView) iView).kuaiPublishResult(false);
                            }
                        } catch (Exception e) {
                            // Split errors reach the view from the pool thread. Unlike the Douyin
                            // path, nothing posts them to the main thread.
                            Log.e("Kuai --->", "失败原因" + e.getMessage());
                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                        }
                    },
                    new ThreadPoolExecutor(0,  //核心线程数：0，空闲线程超时后退出
                            200,    //最大线程数
                            10, //空闲线程存活时间
                            TimeUnit.SECONDS, //空闲线程存活时间单位
                            new LinkedBlockingDeque<Runnable>(100000),   //阻塞队列
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy())); //溢出策略
        }


    }


    /**
     * 快手视频切片上传
     *
     * @param fragmentId 分片序号
     * @param videoFile  分片文件
     */
    private void kuaiUploadPartVideo(String accessToken, String endpoint, String uploadToken, int fragmentId, File videoFile) {


        // The fragment URL is built up front. The request itself is built and queued inside
        // flatMap on an io thread.
        Observable
                .just(getKuaiPartVideoUrl(endpoint, uploadToken, fragmentId))
                .flatMap(s -> {
                    // A streaming body sends the fragment straight from disk instead of loading
                    // the whole file into memory.
                    RequestBody requestBody = new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse("application/octet-stream");
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {
                            // 文件转 source，写完即关闭
                            try (Source source = Okio.source(videoFile)) {
                                // 每次读取 2048 字节
                                Buffer buf = new Buffer();
                                long readLen;
                                // Each read moves at most 2048 bytes from the file into buf and
                                // returns -1 at end of file. sink.write then drains exactly that
                                // many bytes, so buf never grows past one chunk.
                                while ((readLen = source.read(buf, 2048)) != -1) {
                                    sink.write(buf, readLen);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 读取失败时请求失败，不发送截断的分片
                                throw e;
                            }
                        }

                        // Reporting the file length lets OkHttp send a fixed Content-Length. The
                        // bytes written must then match it, which they do unless the file changes
                        // mid-upload.
                        @Override
                        public long contentLength() throws IOException {
                            return videoFile.length();
                        }
                    };

                    Request request = new Request.Builder()
                            .url(s)
                            .post(requestBody)
                            .build();

                    // Fragments are sent at the same time, so their callbacks can overlap on
                    // different OkHttp threads.
                    client.newCall(request)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.e("Kuai","快手分片上传失败 "+e.toString());
                                    ((IKuaiShouView) iView).kuaiPublishResult(false);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String string = response.body().string();
                                    try {
                                        // "result", "checksum" and "size" must all be present. If
                                        // any is missing, JSONException is thrown, and the
                                        // fragment counts as failed even when result is 1.
                                        JSONObject jsonObject = new JSONObject(string);
                                        int result = jsonObject.getInt("result");
                                        String checksum = jsonObject.getString("checksum");
                                        long size = jsonObject.getLong("size");
                                        if (result == 1) {
                                            Log.e("Kuai","快手分片上传成功 = "+result);
                                            // Fragments answer on several OkHttp threads at once.
                                            boolean lastPart;
                                            // Taking the decrement and the zero test under one
                                            // lock on the view model means exactly one callback
                                            // sees zero. With 3 fragments, the third success moves
                                            // partCount from 1 to 0 and alone sets lastPart.
                                            synchronized (PreviewViewModel.this) {
                                                lastPart = --partCount == 0;
                                            }
                                            // Only the last accepted fragment tells the view that
                                            // all parts are in. A rejected fragment leaves
                                            // partCount above zero, so this never fires.
                                            if (lastPart) {
                                                ((IKuaiShouView) iView).kuaiFinishUploadPart(accessToken, endpoint, uploadToken);
                                            }
                                        } else {
                                            Log.e("Kuai","快手分片上次失败 "+result);
                                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ((IKuaiShouView) iView).kuaiPublishResult(false);
                                    }

                                }
                            });
                    return Observable.empty();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(System.out::println, Throwable::printStackTrace);
    }


    /**
     * @param coverUrl 封面图路径
     * @param caption  描述
     */
    public void kuaiCallFinishPart(String accessToken, String endpoint, String uploadToken, String coverUrl, String caption) {


        // The cover path must point to an existing file, or the method returns silently with no
        // request.
        File f = new File(coverUrl);
        if (!f.exists()) {
            return;
        }


        /**
         * 1.构造请求URL
         */
        String requestUrl = getFinishPartUrl(endpoint, uploadToken);

        // The completion request uses the fragment count in partSum. It must therefore follow a
        // fragmented upload in this same view model.
        Observable
                .just(requestUrl)
                .flatMap(s -> {

                    // The completion form carries the caption text and the cover image as a PNG
                    // file part named "cover".
                    MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("caption", caption)
                            .addFormDataPart("cover", f.getName(), RequestBody.create(MediaType.parse("image/png"), f)).build();

                    Request request = new Request.Builder()
                            .header("Content-Type", "multipart/form-data")
                            .url(s)
                            .post(requestBody)
                            .build();

                    client
                            .newCall(request)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.e("Kuai","快手完成分片 通知快手失败"+e.toString());
                                    ((IKuaiShouView) iView).kuaiPublishResult(false);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String string = response.body().string();

                                    try {
                                        // As with fragments, the reply needs an integer "result",
                                        // and any other shape is reported as failure.
                                        JSONObject jsonObject = new JSONObject(string);
                                        int result = jsonObject.getInt("result");
                                        if (result == 1) {
                                            Log.e("Kuai", "快手完成分片 通知快手成功 ==" + result);
                                            // After a good completion, publishing starts straight
                                            // from here with the same cover and caption, without
                                            // going back through the view.
                                            kuaiPublish(accessToken, uploadToken, coverUrl, caption);
                                        } else {
                                            Log.e("Kuai","快手完成分片 通知快手失败"+result);
                                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ((IKuaiShouView) iView).kuaiPublishResult(false);
                                    }

                                }
                            });
                    return Observable.empty();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(System.out::println, Throwable::printStackTrace);

    }

    /**
     * 快手 发布视频
     *
     * @param accessToken
     * @param uploadToken
     * @param coverPath
     */
    public void kuaiPublish(String accessToken, String uploadToken, String coverPath, String caption) {

        // A missing cover file ends publishing with no request and no callback.
        File f = new File(coverPath);
        if (!f.exists()) {
            return;
        }


        // The publish body carries the same caption and PNG cover fields as the completion
        // request.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("caption", caption)
                .addFormDataPart("cover", f.getName(), RequestBody.create(MediaType.parse("image/png"), f)).build();

        // The app id and upload token identify the uploaded video, and the access token identifies
        // the account it is published to.
        disposables.add(KuaiShouClient.getInstance().getService(ApiService.class).quickPublishVideo(accessToken, "YOUR_KUAISHOU_APP_ID", uploadToken, requestBody)
                .compose(RxUtils.apply())
                .subscribeWith(new CommonObserver<KuaiPublishVideoRes>() {
                    @Override
                    public void onSuccess(KuaiPublishVideoRes kuaiPublishVideoBack) {
                        // A result of 1 is the only outcome reported as a successful publish.
                        if (kuaiPublishVideoBack.getResult() == 1) {
                            kuaiPublishVideoBack.getVideoInfo();
                            L.e("Kuai", "Kuai 发布视频 成功  " + kuaiPublishVideoBack.getResult());

                            ((IKuaiShouView) iView).kuaiPublishResult(true);
                        } else {
                            L.e("Kuai", "Kuai 发布视频 失败  " + kuaiPublishVideoBack.getResult());
                            ((IKuaiShouView) iView).kuaiPublishResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        L.e("Kuai", "Kuai 发布视频 失败  " + e.getMessage());
                        ((IKuaiShouView) iView).kuaiPublishResult(false);
                    }
                }));
    }


    /**
     * 获取视频正式上传地址
     */
    private String getMultipartUploadUrl(String endpoint, String uploadToken) {
//  http://{endpoint}/api/upload/multipart?upload_token=xxxxxxxxxx
        String uploadTokenStr = "upload_token=" + uploadToken;
        return "http://" + endpoint + "/api/upload/multipart?" + uploadTokenStr;
    }

    /**
     * One OkHttpClient serves all direct Kuaishou requests, so concurrent fragment uploads share
     * its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * 提取封面
     *
     * @param path
     */
    public void extractFrame(String path) {
        // The frame is read and saved on a new thread, and the saved path is delivered on the
        // Android main thread.
        Observable.create((ObservableEmitter<String> emitter) -> {
            String thumbPath = "";
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(path);
                // The time is in microseconds, so this asks for the sync frame closest to the very
                // start of the video.
                bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                // The retriever is released in finally, so it is freed even if setDataSource or
                // frame extraction throws. Such an exception goes to onError.
                retriever.release();
            }
            thumbPath = FileUtils.saveBitmap("small_video", bitmap);
            emitter.onNext(thumbPath);
            // The bitmap is recycled only after it has been saved and its path emitted, since
            // nothing else holds it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            // The Disposable is not kept, so this subscription cannot be cancelled from the view
            // model.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String path) {
                // An empty saved path is skipped, so the view receives only non-empty thumbnail
                // paths.
                if (!TextUtils.isEmpty(path)) {
                    ((IGetInfoView) iView).getFrameThumb(path);
                }
            }

            // Errors are dropped here, so a failed extraction leaves the view without a thumbnail
            // and without any notice.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 分享视频
     *
     * @param mediaPath
     */
    public void requestWxPublish(Context context, String mediaPath) {
        File file = new File(mediaPath);
        // The path is wrapped in a File and passed to the WeChat share helper as is. No existence
        // check is made here.
        WeChatLoginManager.getInstance().doShare(context, file);
    }
}
