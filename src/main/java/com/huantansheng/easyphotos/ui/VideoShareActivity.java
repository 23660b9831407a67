/*
 * Lets the user publish a local video, passed in through the Intent, to Douyin and Kuaishou from
 * one screen. initView reads the video extras, draws a rounded cover, restores each platform's
 * saved login from XmlDB into its checkbox, and wires the checkbox, description and publish
 * listeners. The isDouYinOpen and isKuaiShouOpen flags mirror the checkboxes and decide which
 * upload chains the publish button starts and which platforms the result dialog tracks. Both
 * chains go through the view model, which reports back through the callback methods below. Those
 * callbacks then advance the upload or report success or failure to the shared
 * PublishDialogFragment.
 */
package com.huantansheng.easyphotos.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.chenenyu.router.Router;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.databinding.GlActivityShareBinding;
import com.huantansheng.easyphotos.douyin.IDouYinView;
import com.huantansheng.easyphotos.douyin.IGetInfoView;
import com.huantansheng.easyphotos.douyin.IKuaiShouView;
import com.huantansheng.easyphotos.kuaishou.KuaiShouUtil;
import com.huantansheng.easyphotos.ui.dialog.BottomPrivateSettingDialog;
import com.huantansheng.easyphotos.ui.widget.RObject;
import com.huantansheng.easyphotos.vm.PreviewViewModel;
import com.kwai.auth.KwaiAuthAPI;
import com.quaritor.common.observer.DouYinAuthManager;
import com.quaritor.common.observer.IObserverListener;
import com.quaritor.common.utils.KuaiShouManager;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.common.wiget.SimpleTextWatcher;
import com.quaritor.common.wiget.dialog.PublishDialogFragment;
import com.quaritor.core.activity.BaseMvvmActivity;

/**
 * 视频分享页面
 */
public class VideoShareActivity extends BaseMvvmActivity<GlActivityShareBinding, PreviewViewModel> implements IObserverListener,
        IDouYinView, IKuaiShouView, IGetInfoView, PublishDialogFragment.IPublishCallBack {
    /**
     * The description limit, counted on the trimmed text; longer input is cut back in
     * afterTextChanged.
     */
    private final static int maxInputLength = 50;
    private DouYinOpenApi douYinOpenApi;
    private KuaiShouUtil kuaiShouUtil;
    private String kuaiShouAccessToken;
    private String douyinAccessToken;
    /**
     * Kuaishou token from a login made on this screen; publish falls back to it when
     * kuaiShouAccessToken, read at startup or on re-check, is still empty.
     */
    private String kuaiAuth;
    private String douyinOpenId, kuaiShouOpenId;
    /**
     * These flags follow the checkboxes: every branch that changes a checkbox also sets the
     * matching flag, either directly or through the checked-change listener.
     */
    private boolean isDouYinOpen = false, isKuaiShouOpen = false;
    private String videoDesc;
    private String mVideoPath, mVideoThumb;
    private int videoW;
    private int videoH;
    /**
     * Only ever set here, so the result dialog is always told the third platform is off.
     */
    private boolean isHeadlineOpen = false;

    @Override
    protected void initData(PreviewViewModel model) {
        // The Kuaishou cover: a frame of the video itself, once the view model exists.
        model.extractFrame(mVideoPath);
    }

    @Override
    protected void initView() {
        kuaiShouUtil = new KuaiShouUtil(this);
        douYinOpenApi = DouYinOpenApiFactory.create(this);

        // The size extras default to 0 when absent; with both 0, videoW > videoH is false and the
        // portrait view is used.
        mVideoPath = getIntent().getStringExtra("video_path");
        mVideoThumb = getIntent().getStringExtra("video_thumb");
        videoW = getIntent().getIntExtra("video_w", 0);
        videoH = getIntent().getIntExtra("video_h", 0);
        //返回
        binding.ivBack.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("video_path",mVideoPath);
            setResult(RESULT_OK, intent);
            finish();
        });


        //视频 方式分享页面
        if (!TextUtils.isEmpty(mVideoPath)) {
            // Stays null when no thumbnail path was passed, so Glide shows no placeholder while
            // decoding frame 0.
            Drawable placeholderDrawable = null;
            if (!TextUtils.isEmpty(mVideoThumb)) {
                placeholderDrawable = BitmapDrawable.createFromPath(mVideoThumb);
            }

            //videoW/videoH代表横竖视频
            if (videoW > videoH) {//h 横
                binding.videoPicH.setVisibility(View.VISIBLE);
                binding.videoPic.setVisibility(View.INVISIBLE);//需要占位
                Glide.with(this)
                        .load(mVideoPath)
                        .apply(new RequestOptions()
                                .frame(0)
                                .centerCrop()
                                .placeholder(placeholderDrawable)
                                .transform(new CenterCrop(), new RoundedCorners((int) UiUtils.dip2px(3f))))
                        .into(binding.videoPicH);

            } else {//v 竖
                binding.videoPic.setVisibility(View.VISIBLE);
                binding.videoPicH.setVisibility(View.INVISIBLE);//需要占位
                Glide.with(this)
                        .load(mVideoPath)
                        .apply(new RequestOptions()
                                .frame(0)
                                .centerCrop()
                                .placeholder(placeholderDrawable)
                                .transform(new CenterCrop(), new RoundedCorners((int) UiUtils.dip2px(3f))))
                        .into(binding.videoPic);
            }

        }
        //判断抖音是否已经授权
        douyinOpenId = XmlDB.getString("douyin_open_id", null);
        // The initial checked state is set before the listeners below are attached, so restoring
        // it here never starts an authorization.
        douyinAccessToken = XmlDB.getString("douyin_access_token", null);

        if (TextUtils.isEmpty(douyinAccessToken)) {
            binding.tiktokCheckbox.setChecked(false);
            isDouYinOpen = false;
            binding.tiktokCheckbox.setButtonDrawable(R.drawable.icon_close);
        } else {
            binding.tiktokCheckbox.setChecked(true);
            binding.tiktokCheckbox.setButtonDrawable(R.drawable.icon_open);
            isDouYinOpen = true;
        }

        //#话题点击
        binding.topicTv.setOnClickListener(v -> {
            RObject rObject = new RObject();
            rObject.setObjectText("#");
            binding.shareDescriptionTv.setObject(rObject);
        });

        //限制描述长度
        binding.shareDescriptionTv.addTextChangedListener(new SimpleTextWatcher() {
            // State captured in beforeTextChanged so afterTextChanged can put the cursor back
            // after replacing the whole text.
            private boolean isAdd;
            private int startCursorIndex;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startCursorIndex = start;
                // The size of the edit: characters typed or pasted when adding, characters removed
                // when deleting.
                this.count = Math.max(count, after);
                isAdd = count < after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, but only text over the limit is
                // rewritten.
                String str = s.toString().trim();
                if (str.length() > maxInputLength) {
                    str = str.substring(0, maxInputLength);
                    // The watcher is detached during setText; otherwise setText would call this
                    // method again on its own change.
                    binding.shareDescriptionTv.removeTextChangedListener(this);
                    binding.shareDescriptionTv.setText(str);
                    binding.shareDescriptionTv.addTextChangedListener(this);
                    if (isAdd) {
                        // Example: the cursor is at 48 and 5 characters are pasted, so count is 5
                        // and isAdd is true; the text becomes 55 long and is cut to 50; the cursor
                        // moves to 53 and is then clamped to 50.
                        startCursorIndex += count;
                    } else {
                        startCursorIndex -= count;
                    }
                    if (startCursorIndex > maxInputLength) {
                        startCursorIndex = maxInputLength;
                    }
                    binding.shareDescriptionTv.setSelection(startCursorIndex);
                }
            }
        });

        //抖音授权/取消授权
        binding.tiktokCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Unchecking here calls this listener again with isChecked false, and that branch
                // resets the flag and icon.
                if (!douYinOpenApi.isAppInstalled()) {
                    ToastUtils.showToast("未安装抖音");
                    buttonView.setChecked(false);
                    return;
                }
                buttonView.setChecked(true);
                buttonView.setButtonDrawable(R.drawable.icon_open);
                isDouYinOpen = true;

                douyinAccessToken = XmlDB.getString("douyin_access_token", null);
                douyinOpenId = XmlDB.getString("douyin_open_id", null);
                if (TextUtils.isEmpty(douyinAccessToken)) {
                    // The observer is registered before authorize so the result can reach
                    // getAuthResult or getAuthFailed; onDestroy removes it.
                    DouYinAuthManager.getInstance().registrationObserver(this);

                    Authorization.Request request = new Authorization.Request();
                    // Only when no token is stored is the Douyin app opened for login; a saved
                    // token skips this step and is used directly at publish.
                    request.scope = "user_info,video.create,video.delete";
                    request.state = "ww";
                    douYinOpenApi.authorize(request);

                }
            } else {
                isDouYinOpen = false;
                buttonView.setChecked(false);
                buttonView.setButtonDrawable(R.drawable.icon_close);

            }
        });

        // Kuaishou keeps its token and open id under its own XmlDB keys, separate from the Douyin
        // ones.
        kuaiShouAccessToken = XmlDB.getString("quick_snap_access_token", null);
        kuaiShouOpenId = XmlDB.getString("quick_snap_open_id", null);

        if (TextUtils.isEmpty(kuaiShouAccessToken)) {
            binding.quickSnapCheckbox.setChecked(false);
            binding.quickSnapCheckbox.setButtonDrawable(R.drawable.icon_close);
            isKuaiShouOpen = false;

        } else {
            binding.quickSnapCheckbox.setChecked(true);
            binding.quickSnapCheckbox.setButtonDrawable(R.drawable.icon_open);
            isKuaiShouOpen = true;
        }

        //快手授权/取消授权
        binding.quickSnapCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!KwaiAuthAPI.getInstance().validateApp()) {
                    ToastUtils.showToast("未安装快手");
                    buttonView.setChecked(false);
                    return;
                }
                buttonView.setChecked(true);
                buttonView.setButtonDrawable(R.drawable.icon_open);
                isKuaiShouOpen = true;

                kuaiShouAccessToken = XmlDB.getString("quick_snap_access_token", null);
                if (TextUtils.isEmpty(kuaiShouAccessToken)) {
                    // The listener is set right after the login call; its callbacks update the UI
                    // through runOnUiThread.
                    kuaiShouUtil.appLogin();
                    KuaiShouManager.getInstance().setListener(new KuaiShouManager.QuickSnapListener() {
                        @Override
                        public void authSuccess(String openId, String accessToken) {

                            // A success callback with an empty token is handled like a failure:
                            // the box is unchecked and the stored token cleared.
                            if (!TextUtils.isEmpty(accessToken)) {
                                // The new token is saved to XmlDB and to kuaiAuth, but
                                // kuaiShouAccessToken keeps its empty value, so publish uses
                                // kuaiAuth.
                                XmlDB.saveString("quick_snap_access_token", accessToken);
                                XmlDB.saveString("quick_snap_open_id", openId);
                                kuaiAuth = accessToken;
                                runOnUiThread(() -> ToastUtils.showToast("快手授权， 返回成功"));
                            } else {
                                runOnUiThread(() -> {
                                    ToastUtils.showToast("快手授权， 失败");
                                    isKuaiShouOpen = false;
                                    buttonView.setChecked(false);
                                    buttonView.setButtonDrawable(R.drawable.icon_close);
                                    XmlDB.saveString("quick_snap_access_token", null);
                                });
                            }
                        }

                        @Override
                        public void authFailed(int errorCode, String errorMessage) {
                            runOnUiThread(() -> {
                                ToastUtils.showToast(TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                                isKuaiShouOpen = false;
                                buttonView.setChecked(false);
                                buttonView.setButtonDrawable(R.drawable.icon_close);
                                XmlDB.saveString("quick_snap_access_token", null);
                            });
                        }
                    });
                }

            } else {
                isKuaiShouOpen = false;
                buttonView.setChecked(false);
                buttonView.setButtonDrawable(R.drawable.icon_close);
                // Unchecking Kuaishou clears its stored token, so checking it again starts a new
                // login.
                XmlDB.saveString("quick_snap_access_token", null);
            }
        });


        //设置
        binding.privateSettingLayout.setOnClickListener(v ->
                BottomPrivateSettingDialog.newInstance("公开")
                        .show(getSupportFragmentManager())
        );

        binding.publishLayout.setOnClickListener(v -> {
            // The raw text is used, not trimmed; it is kept in videoDesc for the later Douyin and
            // Kuaishou upload steps.
            videoDesc = binding.shareDescriptionTv.getText().toString();
            //快手必须要有标题
            if (isKuaiShouOpen && TextUtils.isEmpty(videoDesc)) {
                ToastUtils.showToast("发布至快手需先添加标题");
                return;
            }
            if (isDouYinOpen) {
                if (!douYinOpenApi.isAppInstalled()) {
                    ToastUtils.showToast("未安装抖音");
                    isDouYinOpen = false;
                    binding.tiktokCheckbox.setChecked(false);
                    binding.tiktokCheckbox.setButtonDrawable(R.drawable.icon_close);
                    // If Douyin is missing, the saved token is dropped and publishing stops before
                    // Kuaishou is tried.
                    XmlDB.saveString("douyin_access_token", null);
                    return;
                }
                douyinAccessToken = XmlDB.getString("douyin_access_token", null);
                douyinOpenId = XmlDB.getString("douyin_open_id", null);
                // Without a saved token, the auth code from getAuthResult is exchanged for one;
                // authBack then starts the upload with the returned token and open id.
                if (TextUtils.isEmpty(douyinAccessToken)) {
                    if (TextUtils.isEmpty(douYinAuthCode)) {
                        ToastUtils.showToast("抖音未授权");
                        return;
                    }
                    vm.requestAccessToken(douYinAuthCode);
                } else {
                    vm.uploadVideo(douyinOpenId, douyinAccessToken, mVideoPath, videoDesc);
                }

            }
            if (isKuaiShouOpen) {
                if (!KwaiAuthAPI.getInstance().validateApp()) {
                    ToastUtils.showToast("未安装快手");
                    isKuaiShouOpen = false;
                    binding.quickSnapCheckbox.setChecked(false);
                    binding.quickSnapCheckbox.setButtonDrawable(R.drawable.icon_close);
                    XmlDB.saveString("quick_snap_access_token", null);
                    return;
                }
                // A token read at startup or on re-check is used first; otherwise the token from a
                // login made on this screen is used.
                if (TextUtils.isEmpty(kuaiShouAccessToken)) {
                    if (TextUtils.isEmpty(kuaiAuth)) {
                        ToastUtils.showToast("快手未授权");
                        return;
                    }
                    // Starts the Kuaishou chain: startVideoResult, then kuaiUploadVideo, then
                    // kuaiFinishUploadPart and publishVideo, ending in kuaiPublishResult.
                    vm.quickSnapStartUpload(kuaiAuth);
                } else {
                    vm.quickSnapStartUpload(kuaiShouAccessToken);
                }
            }
            // Reached only when no check above returned; the dialog is not opened if neither
            // platform is selected.
            openResultFragment();

        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the screen; a result set after finish is lost.
        Intent intent = new Intent();
        intent.putExtra("video_path",mVideoPath);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected Class<PreviewViewModel> getViewModelClass() {
        // The base activity builds this view model type and passes it to initData as vm.
        return PreviewViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gl_activity_share;
    }

    /**
     * 获取授权code
     */
    private String douYinAuthCode;

    @Override
    public void getAuthResult(String auth) {
        // Stored even when empty; publish then shows "抖音未授权" instead of requesting a token.
        douYinAuthCode = auth;
        if (!TextUtils.isEmpty(auth)) {
            // The box is usually already checked at this point, and setting the same state does
            // not call the listener again.
            binding.tiktokCheckbox.setChecked(true);
            ToastUtils.showToast("抖音授权， 返回成功");
        }
    }

    @Override
    public void getAuthFailed(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        }
        // Unchecking calls the checkbox listener, which clears isDouYinOpen and switches the icon
        // to closed.
        binding.tiktokCheckbox.setChecked(false);
        XmlDB.saveString("douyin_access_token", null);
    }

    PublishDialogFragment fragment;

    /**
     * Shows the progress dialog for the selected platforms; each platform's result callback later
     * reports to this same fragment instance.
     */
    public void openResultFragment() {
        if (isDouYinOpen || isKuaiShouOpen) {
            fragment = new PublishDialogFragment();
            fragment.setPlatformSelect(isDouYinOpen, isKuaiShouOpen, isHeadlineOpen);
            fragment.setPublishCallBack(this);
            fragment.show(getSupportFragmentManager());
        } else {
            ToastUtils.showToast("请打开需要发布作品的平台！");
        }
    }

    /**
     * 获取accessToken,openId 视频参数信息
     *
     * @param accessToken
     * @param openId
     */
    @Override
    public void authBack(String accessToken, String openId) {
        // Reuses the description read when publish was tapped, since this arrives after the token
        // request started there.
        vm.uploadVideo(openId, accessToken, mVideoPath, videoDesc);
    }

    @Override
    public void authFailed(String errorMessage) {
        // Unchecking turns the Douyin flag off through the listener, so the next publish skips
        // Douyin until it is checked again.
        binding.tiktokCheckbox.setChecked(false);
        if (fragment != null) {
            fragment.setTiktokPublishSuccess(false);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(errorMessage);
        }
    }

    @Override
    public void douYinPublishResult(boolean success, String errorCode, String errorMsg) {
        if (!success) {
            // On failure the saved credentials are cleared, so checking Douyin again starts a new
            // authorization.
            ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
            binding.tiktokCheckbox.setChecked(false);
            XmlDB.saveString("douyin_access_token", null);
            XmlDB.saveString("douyin_open_id", null);
            douyinAccessToken = null;
            douyinOpenId = null;
        }

        // openResultFragment creates the dialog, unless the Kuaishou checks stopped the publish
        // after the Douyin upload had started.
        if (fragment != null) {
            fragment.setTiktokPublishSuccess(success);
        }
    }

    @Override
    public void startVideoResult(String accessToken, String endpoint, String uploadToken) {
        // The upload target (endpoint and upload token) comes from the start-upload response; the
        // video file is sent to it.
        vm.kuaiUploadVideo(accessToken, endpoint, uploadToken, mVideoPath);
    }

    @Override
    public void publishVideo(String accessToken, String uploadToken) {
        // The cover from getFrameThumb or the Intent is required; without one, no publish request
        // is sent.
        if (!TextUtils.isEmpty(mVideoThumb)) {
            vm.kuaiPublish(accessToken, uploadToken, mVideoThumb, videoDesc);
        }
    }

    @Override
    public void getFrameThumb(String videoThumb) {
        // Set by the frame extraction started in initData, replacing any thumbnail path from the
        // Intent.
        mVideoThumb = videoThumb;
    }

    @Override
    public void kuaiFinishUploadPart(String accessToken, String endpoint, String uploadToken) {
        // Like publishVideo, this step needs a cover path and does nothing without one.
        if (!TextUtils.isEmpty(mVideoThumb)) {
            vm.kuaiCallFinishPart(accessToken, endpoint, uploadToken, mVideoThumb, videoDesc);
        }
    }

    @Override
    public void kuaiPublishResult(boolean isSuccess) {
        // Upload failures arrive on OkHttp threads; the views change on the main thread.
        runOnUiThread(() -> {
        //将缓存在本地的快手参数删除作废
        if (!isSuccess) {
            // Unchecking calls the listener, which clears isKuaiShouOpen and the stored token; the
            // lines below also clear the open id and the cached fields.
            binding.quickSnapCheckbox.setChecked(false);
            XmlDB.saveString("quick_snap_access_token", null);
            XmlDB.saveString("quick_snap_open_id", null);
            kuaiShouAccessToken = null;
            kuaiShouOpenId = null;
        }


        fragment.setQuickPublishSuccess(isSuccess);
        });
    }

    @Override
    public void backHome() {
        // Opens the home screen through the router path; this screen is not finished here.
        startActivity(Router.build("Cre/HomeMainActivity").getIntent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the observer registered before Douyin authorization, so later auth results are
        // not delivered to a destroyed activity.
        DouYinAuthManager.getInstance().unRegistrationObserver(this);
    }
}
