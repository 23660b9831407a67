/*
 * Shows a trimmed video for preview, re-encodes it once the trim manager hands over the trimmed
 * file, and then offers several ways to publish the encoded result. initView reads the path,
 * thumbnail, uri and size extras packed by startActivity, sizes the preview frame, loads a still
 * thumbnail, wires the publish buttons and registers with TrimVideoManager. A getTrimmedVideoPath
 * callback starts an Mp4Composer whose listener updates the progress UI and, on completion, stores
 * the output path in outPutRes and reveals the publish controls. The actions that hand a file to
 * another screen or SDK read outPutRes and do nothing while it is empty. onDestroy unregisters the
 * observer, cancels any running encode and disposes collected subscriptions.
 */
package com.huantansheng.easyphotos.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.chenenyu.router.Router;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.databinding.GlActivityVideoPreviewBinding;
import com.huantansheng.easyphotos.douyin.IGetInfoView;
import com.huantansheng.easyphotos.kuaishou.KuaiShouUtil;
import com.huantansheng.easyphotos.ui.widget.glvideo.composer.Mp4Composer;
import com.huantansheng.easyphotos.ui.widget.glvideo.compressor.SiliCompressor;
import com.huantansheng.easyphotos.ui.widget.glvideo.helper.MagicFilterFactory;
import com.huantansheng.easyphotos.ui.widget.glvideo.utils.FillMode;
import com.huantansheng.easyphotos.ui.widget.glvideo.utils.VideoUtil;
import com.huantansheng.easyphotos.ui.widget.observe.ITrimObserverListener;
import com.huantansheng.easyphotos.ui.widget.observe.TrimVideoManager;
import com.huantansheng.easyphotos.ui.widget.zvideo.VideoTrimmerActivity;
import com.huantansheng.easyphotos.vm.PreviewViewModel;
import com.kwai.auth.KwaiAuthAPI;
import com.quaritor.common.event.HomeRefreshEvent;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.wiget.dialog.WxMomentDialogFragment;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.core.internet.utils.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 视频预览页：此处将视频压缩分分离出，
 * 添加抖音发布、快手发布、微信发布
 * 其中包含视频压缩功能
 */
public class VideoPreviewActivity extends BaseMvvmActivity<GlActivityVideoPreviewBinding ,PreviewViewModel>  implements IGetInfoView, ITrimObserverListener {
    private static final String TAG = VideoPreviewActivity.class.getSimpleName();
    private Uri videoUri;
    /**
     * Source path from the intent, used as the Glide thumbnail source; replaced by the path
     * returned from the share screen under request 1002.
     */
    private String mVideoPath;
    /**
     * Kept so onDestroy can cancel an encode still in progress; each new trim callback replaces
     * it.
     */
    private Mp4Composer mMp4Composer;
    /**
     * Path of the encoded file; stays null until the composer completes, and the publish actions
     * check it before sharing.
     */
    private String outPutRes;
    KuaiShouUtil kuaiShouUtil;
    private String mVideoThumb;
    /**
     * Created on every tap of the Douyin button, so shareToDouyin relies on that click handler
     * having run first.
     */
    private DouYinOpenApi douYinOpenApi;
    /**
     * Collects subscriptions handed to subscribe so unsubscribe can dispose them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private int mOriginalWidth;
    private int mOriginalHeight;
    /**
     * Pixel size from the intent, 0 when the extra is missing; it chooses the layout branch and
     * sets the composer's output size.
     */
    int videoW;
    int videoH;
    TextView exportTv;
    /**
     * Packs extras under the keys initView reads back; request code 1003 lets the trimmer
     * recognise the RESULT_OK this screen returns on back.
     */
    public static void startActivity(VideoTrimmerActivity activity,String videoPath, String videoThumb,int w, int h, Uri uri) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_thumb", videoThumb);
        intent.putExtra("video_uri", uri);
        intent.putExtra("video_w", w);
        intent.putExtra("video_h", h);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gl_activity_video_preview;
    }

    @Override
    protected void initView() {
        kuaiShouUtil = new KuaiShouUtil(VideoPreviewActivity.this);
        mVideoPath = getIntent().getStringExtra("video_path");
        mVideoThumb = getIntent().getStringExtra("video_thumb");
        videoUri = getIntent().getParcelableExtra("video_uri");
        // Missing size extras become 0; equal sizes, including 0 and 0, take the portrait branch
        // below.
        videoW = getIntent().getIntExtra("video_w",0);
        videoH = getIntent().getIntExtra("video_h",0);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The navigation arrow goes through onBackPressed so the caller still receives RESULT_OK.
        toolbar.setNavigationOnClickListener((v) -> VideoPreviewActivity.this.onBackPressed());

        exportTv = toolbar.findViewById(R.id.export_tv);
        // Hidden until the composer's onCompleted makes it visible.
        exportTv.setVisibility(View.INVISIBLE);
        exportTv.setText(getResources().getString(R.string.common_finish));
        exportTv.setOnClickListener((v) -> {
            Context context = VideoPreviewActivity.this;
            // Opens the home screen through the router by path string rather than by class.
            Intent intent = Router.build("Cre/HomeMainActivity").getIntent(context);
            context.startActivity(intent);
        });
        int heightDp = UiUtils.getHeightDp();

        Log.e("mark --->",heightDp+"h");
        // Landscape uses the video's raw pixel size for the frame, e.g. 1920 by 1080 gives a 1920
        // by 1080 pixel frame, with 50dp left and 86dp top margins and no centering rule.
        if (videoW > videoH) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoW,videoH);
            params.setMargins(UiUtils.dp2Px(50),UiUtils.dp2Px(86),0,0);
            binding.flLayout.setLayoutParams(params);
        }else {
            int videoWDp = UiUtils.px2Dip(videoW);
            int videoHDp = UiUtils.px2Dip(videoH);
            // Portrait size keeps the video's aspect ratio against the screen height in dp.
            // Example: videoW 1080 and videoH 1920 at density 3 give 360 and 640 dp; with heightDp
            // 600, frameW = 360*600/640 = 337 in integer division. videoHDp is the divisor, so this
            // branch needs a non-zero videoH. frameW is passed as the width and heightDp as the
            // height, both taken as pixels.
            int frameW = videoWDp*heightDp/videoHDp;
            Log.e("mark --->",heightDp+"mh");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameW,heightDp);
            params.setMargins(UiUtils.dp2Px(70),UiUtils.dp2Px(86),UiUtils.dp2Px(70),0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            binding.flLayout.setLayoutParams(params);
        }

        // The play overlay hides itself before videoStart runs.
        binding.ivPlay.setOnClickListener((v)->{
            binding.ivPlay.setVisibility(View.GONE);
            videoStart();
        });

        Drawable placeholder = null;
        if (!TextUtils.isEmpty(mVideoThumb)) {
            // Drawable.createFromPath returns null when the file cannot be decoded, which leaves
            // Glide with no placeholder.
            placeholder = BitmapDrawable.createFromPath(mVideoThumb);
        }
        // frame(0) asks Glide's video decoder for the frame at time zero, so a video path loads as
        // a still image.
        RequestOptions requestOptions = new RequestOptions()
                .frame(0).centerCrop().placeholder(placeholder);
        Glide.with(this).setDefaultRequestOptions(requestOptions).load(mVideoPath)
                .into(binding.videoThumb);
        // Each publish button checks login first; a logged-out user is sent to the login screen
        // and no share is attempted.
        binding.oneKeyPublishTv.setOnClickListener((v) -> {
            if (!UserCenter.getInstance().isLogin()) {
                jumpToUserLogin();
            } else {
                goToVideoShare();
            }
        });

        binding.tiktokPublish.setOnClickListener(v -> {
            // The SDK client is built before the install check and kept in the field that
            // shareToDouyin uses.
            douYinOpenApi = DouYinOpenApiFactory.create(VideoPreviewActivity.this);
            boolean appInstalled = douYinOpenApi.isAppInstalled();
            if (appInstalled) {
                if (!UserCenter.getInstance().isLogin()) {
                    jumpToUserLogin();
                } else {
                    shareToDouyin();
                }
            } else {
                ToastUtils.showToast("未安装抖音");
            }
        });

        binding.quickSnapPublish.setOnClickListener(v -> {
            // validateApp reports whether the Kwai app is usable; otherwise only a toast is shown.
            if (KwaiAuthAPI.getInstance().validateApp()) {
                if (!UserCenter.getInstance().isLogin()) {
                    jumpToUserLogin();
                } else {
                    shareToKuaiShou();
                }
            } else {
                ToastUtils.showToast("未安装快手");
            }
        });

        binding.wxPublish.setOnClickListener(v -> {
            // The client check runs before login, and with no encoded file yet the tap does
            // nothing.
            if (WXLoginEngineer.getEngineer(VideoPreviewActivity.this).isClientValid()) {
                if (!UserCenter.getInstance().isLogin()) {
                    jumpToUserLogin();
                } else {
                    if (!TextUtils.isEmpty(outPutRes)) {
                        // The view model receives this activity and the encoded file path.
                        vm.requestWxPublish(this,outPutRes);
                    }
                }
            } else {
                ToastUtils.showToast(R.string.common_uninstall_wx);

            }
        });

        // This button needs neither login nor an encoded file; it only opens the external app
        // after the user agrees in the dialog.
        binding.momentPublish.setOnClickListener(v -> {
            WxMomentDialogFragment wxMomentDialogFragment = new WxMomentDialogFragment();
            wxMomentDialogFragment.setAgreeListener(() -> {
                launchWx();
            });
            wxMomentDialogFragment.show(getSupportFragmentManager());
        });

        // Registration is what makes getTrimmedVideoPath reach this screen and start encoding;
        // onDestroy undoes it.
        TrimVideoManager.getInstance().registrationObserver(this);
        videoStart();
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK whether or not encoding finished or any share happened.
        setResult(RESULT_OK);
        this.finish();
    }

    private void launchWx() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the external app's launcher activity by package and class name; NEW_TASK
            // starts it in its own task, and ActivityNotFoundException when the app is absent
            // turns into a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void shareToKuaiShou() {
        // With no encoded file the call is skipped silently.
        if (!TextUtils.isEmpty(outPutRes)) {
            kuaiShouUtil.shareVideo(outPutRes);
        }

    }

    private void jumpToUserLogin() {
        Context context = VideoPreviewActivity.this;
        // The login screen is resolved through the router path and started without waiting for a
        // result.
        Intent intent = Router.build("User/LoginActivity").getIntent(context);
        context.startActivity(intent);
    }

    private void shareToDouyin() {

        if (!TextUtils.isEmpty(outPutRes)) {
            // The SDK takes a list of paths, here holding only the encoded file.
            final ArrayList<String> videoPath = new ArrayList<>();
            videoPath.add(outPutRes);

            // The request nests the path list in a VideoObject inside a MediaContent; mState is
            // passed along to the SDK with the request.
            Share.Request request = new Share.Request();

            VideoObject videoContent = new VideoObject();
            videoContent.mVideoPaths = videoPath;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoContent;
            request.mMediaContent = mediaContent;
            request.mState = "ss";
            douYinOpenApi.share(request);
        }


    }

    private void goToVideoShare() {
        // Hands the encoded file, thumbnail and size to the share screen; request code 1002 is
        // matched in onActivityResult.
        if (!TextUtils.isEmpty(outPutRes)) {
            Context context = VideoPreviewActivity.this;
            Intent intent = Router.build("Cre/VideoShareActivity").getIntent(context);
            intent.putExtra("video_path", outPutRes);
            intent.putExtra("video_thumb", mVideoThumb);
            intent.putExtra("video_w", videoW);
            intent.putExtra("video_h", videoH);
            VideoPreviewActivity.this.startActivityForResult(intent, 1002);
        }
    }

    @Override
    protected Class<PreviewViewModel> getViewModelClass() {
        return PreviewViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the share screen updates mVideoPath, and data must then be
        // non-null; outPutRes is left as it was.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            mVideoPath = data.getStringExtra("video_path");
        }
    }

    @Override
    protected void initData(PreviewViewModel model) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    /**
     * Single writer for the share path, called from the encode completion callback.
     */
    public void setOutputPath(String path) {
        outPutRes = path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoDestroy();
        // The observer is removed before cancelling, so no new trim callback can start another
        // encode on a destroyed screen.
        TrimVideoManager.getInstance().unRegistrationObserver(this);
        if (mMp4Composer != null) {
            // Cancelling stops an encode that is still writing its output file.
            mMp4Composer.cancel();
        }
        unsubscribe();
    }

    @Override
    public void getTrimmedVideoPath(String videoPath, int bitrate) {
        startMediaCodec(videoPath, bitrate);
    }

    @Override
    public void getFrameThumb(String thumb) {

    }

    public void videoStart() {

    }

    public void videoPause() {

    }


    private void startMediaCodec(String sourcePath, int bitrate) {

        // The output file is named by VideoUtil inside a "small_video/trimmedVideo" location with
        // a "filterVideo_" prefix.
        String outputPath = VideoUtil.getTrimmedVideoPath(this, "small_video/trimmedVideo", "filterVideo_");
        // Output size is the original videoW by videoH, the frame is fitted with aspect ratio
        // preserved, the filter comes from MagicFilterFactory, and audio is kept without flipping.
        mMp4Composer = new Mp4Composer(sourcePath, outputPath, videoW, videoH, bitrate)
                .fillMode(FillMode.PRESERVE_ASPECT_FIT)
                .filter(MagicFilterFactory.getFilter())
                .mute(false)//静音
                .flipHorizontal(false)
                .flipVertical(false)
                .listener(new Mp4Composer.Listener() {
                    @Override
                    public void onProgress(double progress) {
                        // The fraction becomes a whole percent by truncation, e.g. 0.456 gives 45.
                        int p = (int) (100.0 * progress);

                        Log.d(TAG, "filterVideo---onProgress: " + p);
                        // runOnUiThread runs the block directly when already on the UI thread and
                        // posts it otherwise, so views are only touched there.
                        runOnUiThread(() -> {
                            binding.resultTv.setText(getResources().getString(R.string.video_compress_in_process));
                            binding.progressBar.setVisibility(View.VISIBLE);
                            binding.thumbGrey.setVisibility(View.VISIBLE);
                            binding.progressBar.setProgress(p);
                        });
                    }

                    @Override
                    public void onCompleted(String outputPath) {
                        Log.d(TAG, "filterVideo---onCompleted");
                        // The path is stored before the UI block runs, so the publish buttons
                        // revealed below already find a file.
                        outPutRes = outputPath;
                        setOutputPath(outPutRes);
                        runOnUiThread(() -> {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.thumbGrey.setVisibility(View.GONE);
                            binding.multiPlatformLayout.setVisibility(View.VISIBLE);
                            binding.multiPlatformTitle.setVisibility(View.VISIBLE);
                            binding.oneKeyPublishTv.setVisibility(View.VISIBLE);
                            exportTv.setVisibility(View.VISIBLE);
                            binding.resultTv.setText(getResources().getString(R.string.video_saved));
                            // Posted on the default EventBus for any subscriber that refreshes on
                            // HomeRefreshEvent.
                            EventBus.getDefault().post(new HomeRefreshEvent());
                        });
                    }

                    @Override
                    public void onCanceled() {
                        // Cancel only clears the progress overlay; the status text and publish
                        // controls keep their current state.
                        runOnUiThread(() -> {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.thumbGrey.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        Log.e(TAG, "filterVideo---onFailed()");
                        runOnUiThread(() -> {
                            binding.resultTv.setText(getResources().getString(R.string.video_save_failed));
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.thumbGrey.setVisibility(View.GONE);
                        });
                    }
                })
                .start();
    }

    public void videoDestroy() {

    }

    /**
     * Added disposables are released together by unsubscribe.
     */
    public void subscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void unsubscribe() {
        //取消所有的订阅
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }

    private void compressVideos(String path, int bitrate) {
        String destDir = VideoUtil.getTrimmedVideoDir(this, "small_video");
        Log.d("liuqing", "path:" + path);

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            int w = 0;
            int h = 0;
            if (videoW > videoH) {
               w = 720;
               h = 480;
            } else {
                w = 480;
                h = 720;
            }
            String filePath = SiliCompressor.with(VideoPreviewActivity.this).compressVideo(path, destDir, w, h, 800000);
            emitter.onNext(filePath);
        })
                .compose(RxUtils.switchMainThread())
                .subscribeWith(new CommonObserver<String>() {
                    @Override
                    public void onSuccess(String path) {
                        binding.resultTv.setText(getResources().getString(R.string.video_saved));
                        Log.e("liuqing", "refresh ======>");
                        setOutputPath(path);
                        EventBus.getDefault().post(new HomeRefreshEvent());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        binding.resultTv.setText("视频压缩失败");
                    }
                });

    }


    private int getBitrate(int quality) {
        int value;
        switch (quality) {

            case 0:
                value = 91000000;
                break;
            case 1:
                value = 27900000;
                break;
            case 2:
                value = 0;
                break;
            case 3:
                value = 9200000;
                break;
            default:
                value = 13500000;
                break;
        }
        Log.e("mark --->","bitrate ==="+value);
        return value;
    }

}
