/*
 * Lists videos found by the view model, lets the user select some, and hands the selection to a
 * component of the same app by broadcast, then follows the transfer through broadcasts sent back.
 * The send click stores the selection in selectFiles and shows loadingDialog. The inner receiver
 * reads both when the file-list reply comes and forwards counts and progress to progressCallback,
 * a ProgressDialogFragment. The receiver is registered first in initData, before the status query
 * goes out, and is unregistered in onDestroy. Completion, cancellation and disconnection all clear
 * the selection.
 */
package com.quaritor.transfe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.wiget.dialog.CommonLoadingDialog;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.transfe.IView.ISelectVideoView;
import com.quaritor.transfe.ItemDector.SelectVideoItemDecor;
import com.quaritor.transfe.R;
import com.quaritor.transfe.adapter.SelectVideoAdapter;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.databinding.TraActivitySelectVideoBinding;
import com.quaritor.transfe.fragment.ProgressDialogFragment;
import com.quaritor.transfe.interfaces.ProgressCallback;
import com.quaritor.transfe.utils.Md5Utils;
import com.quaritor.transfe.viewmodel.SelectVideoVM;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends BaseMvvmActivity<TraActivitySelectVideoBinding, SelectVideoVM> implements ISelectVideoView {

    private SelectVideoAdapter adapter;
    private CommonLoadingDialog loadingDialog;
    private ResponseFromService receiver;
    /**
     * Holds the videos selected at the last send click; its size becomes the total when the
     * file-list reply arrives.
     */
    private ArrayList<VideoBean> selectFiles;
    /**
     * Null until initData builds it, and the receiver ignores every broadcast while it is null.
     */
    private ProgressCallback progressCallback;
    /**
     * Starts true and is set false only by the disconnect broadcast, after which every send click
     * shows the tra_in_same_wifi toast instead of sending.
     */
    private boolean connected = true;

    @Override
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tra_activity_select_video;
    }

    @Override
    protected void initData(@NonNull SelectVideoVM viewModel) {
        //注册广播
        registerReceiver();

        binding.titleLayout.backClickView.setOnClickListener(view -> finish());
        binding.titleLayout.titleTv.setText(getText(R.string.tra_select_video));
        adapter = new SelectVideoAdapter(new ArrayList<>(), binding, this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.addItemDecoration(new SelectVideoItemDecor());
        binding.recyclerview.setAdapter(adapter);

        binding.placeLayout.goMainTv.setOnClickListener(view -> {
            finish();
        });

        binding.sendBtn.setOnClickListener(view -> {
            if (!connected) {
                ToastUtils.showToast(R.string.tra_in_same_wifi);
                return;
            }
            //发送视频
            loadingDialog = new CommonLoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), "CommonLoadingDialog");
            // The selection is copied at click time, so later taps don't change what was sent;
            // with nothing selected the broadcast still goes out with an empty list.
            selectFiles = new ArrayList<>();
            List<VideoBean> dataList = adapter.getDataList();
            for (VideoBean videoBean : dataList) {
                if (videoBean.isSelect()) {
                    selectFiles.add(videoBean);
                }
            }
            Intent intent = new Intent("c_s_send_file_list_action");
            // Restricting the intent to this package limits delivery to this app's receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("request_key", selectFiles);
            SelectVideoActivity.this.sendBroadcast(intent);
        });

        // A progress dialog restored with a recreated screen would stay unanswered beside the new
        // one; the service's answer to the query below shows the current state in the new one.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
        if (restored != null) {
            ((ProgressDialogFragment) restored).dismissAllowingStateLoss();
        }
        // Built after any restored dialog is dismissed, so later progress goes to this new
        // fragment.
        progressCallback = new ProgressDialogFragment(getSupportFragmentManager());
        //搜索文件
        vm.searchFile();
        //询问服务端是否下载完成
        Intent intent = new Intent("c_s_is_download_competed");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

    }

    @Override
    protected Class<SelectVideoVM> getViewModelClass() {
        return SelectVideoVM.class;
    }

    @Override
    public void fillList(List<VideoBean> videoBeans) {
        // An empty result shows the placeholder layout, whose button closes the screen.
        if (videoBeans.size() == 0) {
            binding.placeLayout.placeRootLayout.setVisibility(View.VISIBLE);
        } else {
            binding.placeLayout.placeRootLayout.setVisibility(View.GONE);
        }
        // The adapter's own list is cleared and refilled in place rather than replaced, then the
        // whole list is redrawn.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(videoBeans);
        adapter.notifyDataSetChanged();
    }

    private void registerReceiver() {
        receiver = new ResponseFromService();
        IntentFilter filter = new IntentFilter();
        //接收文件列表
        filter.addAction("s_c_receive_file_list");
        //接收单个videoBean
        filter.addAction("s_c_receive_one_file");
        //单文件上传进度
        filter.addAction("s_c_upload_percent");
        //全部视频上传成功
        filter.addAction("s_c_upload_completed");
        //取消传输
        filter.addAction("s_c_cancel_tra");
        //正在传输中
        filter.addAction("s_c_is_download_ing");
        //传输完成提示
        filter.addAction("s_c_download_finish");
        //断开连接
        filter.addAction("s_c_dis_connect_action");
        // NOT_EXPORTED so only broadcasts from this app reach the receiver.
        // core 1.5 has no ContextCompat.registerReceiver with flags, so the platform call is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Maps each service action to a progressCallback call; only the actions added to the filter in
     * registerReceiver arrive.
     */
    class ResponseFromService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressCallback == null) return;
            String action = intent.getAction();
            switch (action) {
                case "s_c_receive_file_list":
                    // Relies on a prior send click having set loadingDialog and selectFiles; for
                    // example, three ticked videos start progress with a total of 3.
                    loadingDialog.dismissAllowingStateLoss();
                    //拿到选择的视频列表，才算开始传输
                    progressCallback.startDownload(selectFiles.size());
                    break;
                case "s_c_receive_one_file":
                    //接收到当前第几个文件
                    int curIndex = intent.getIntExtra("cur_file_index_key", 0);
                    int totalNum1 = intent.getIntExtra("total_file_num_key", 0);
                    progressCallback.curIndex(curIndex, totalNum1);
                    break;
                case "s_c_upload_percent":
                    //文件上传进度
                    int percent = intent.getIntExtra("upload_percent_key", 0);
                    progressCallback.curProgress(percent);
                    break;
                case "s_c_upload_completed":
                    //全部视频上传成功
                    clearSelect();
                    int successNum = intent.getIntExtra("upload_success_num_key", 0);
                    int failNum = intent.getIntExtra("upload_fail_num_key", 0);
                    progressCallback.downloadCompleted(successNum, failNum);
                    break;
                case "s_c_cancel_tra":
                    //取消传输
                    clearSelect();
                    int successNum1 = intent.getIntExtra("upload_success_num_key", 0);
                    int failNum1 = intent.getIntExtra("upload_fail_num_key", 0);
                    progressCallback.cancelDownload(successNum1, failNum1);
                    break;
                case "s_c_is_download_ing":
                    //正在传输中
                    int curIndex1 = intent.getIntExtra("cur_file_index_key", 0);
                    int totalNum = intent.getIntExtra("total_file_num_key", 0);
                    progressCallback.isDownloading(curIndex1, totalNum);
                    break;
                case "s_c_download_finish":
                    //传输完成
                    int successNum2 = intent.getIntExtra("upload_success_num_key", 0);
                    int failNum2 = intent.getIntExtra("upload_fail_num_key", 0);
                    progressCallback.isDownFinish(successNum2, failNum2);
                    break;
                case "s_c_dis_connect_action":
                    // Disconnection always clears the selection, but reports cancel counts only
                    // when handle_downing_key says a transfer was running.
                    connected = false;
                    clearSelect();
                    //传输中失联
                    boolean handleDowning = intent.getBooleanExtra("handle_downing_key", false);
                    if (handleDowning) {
                        int successNum3 = intent.getIntExtra("upload_success_num_key", 0);
                        int failNum3 = intent.getIntExtra("upload_fail_num_key", 0);
                        progressCallback.cancelDownload(successNum3, failNum3);
                    }
                    // A loading dialog still showing means the file-list reply never came; it is
                    // closed and the static Md5Utils.cancelMd5 flag is raised.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismissAllowingStateLoss();
                        Md5Utils.cancelMd5 = true;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

    /**
     * Unticks every video, redraws the list, puts the send button back to its idle label and turns
     * off sending through the binding's canSend variable.
     */
    private void clearSelect() {
        List<VideoBean> dataList = adapter.getDataList();
        for (VideoBean videoBean : dataList) {
            videoBean.setSelect(false);
        }
        adapter.notifyDataSetChanged();
        binding.sendBtn.setText("立即发送");
        binding.setCanSend(false);
    }
}
