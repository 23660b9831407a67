/*
 * Shows a modal dialog with the progress of a multi-file send, driven by ProgressCallback calls
 * from the transfer side. startDownload, isDownloading and isDownFinish store counts and then show
 * the dialog through the manager passed to the constructor. The views only exist once
 * onCreateDialog has run initDialog, so until then the index, total, finish flag and success and
 * fail counts are held in fields, and initDialog applies them. The cancel button broadcasts a
 * cancel request; after a finish or cancel it becomes a close button that broadcasts a reset and
 * dismisses. Pressing back cancels the dialog and finishes the host activity.
 */
package com.quaritor.transfe.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.transfe.R;
import com.quaritor.transfe.interfaces.ProgressCallback;
import com.quaritor.transfe.utils.SpanUtils;

public class ProgressDialogFragment extends BaseDialogFragment implements ProgressCallback {
    private TextView titleTv;
    private TextView tipsTv;
    private ProgressBar progressBar;
    private Button cancelBtn;

    /**
     * Zero-based; every title adds one, so index 0 of 3 files reads "(1/3)".
     */
    private int curFileIndex;
    private int totalFileNum;

    //是否初始化过视图
    private boolean viewInit = false;
    //是否已下载完成，视图初始化时据此显示完成时的样式
    private boolean downloadFinish;
    //下载成功的数量和失败的数量，在视图初始化后用于设置完成时的文本
    private int mSuccessNum, mfailNum;

    /**
     * Used by every show call the callbacks make; it is null when the no-argument constructor was
     * used.
     */
    private FragmentManager manager;

    public ProgressDialogFragment(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * For the framework, which recreates a shown dialog with its activity; that copy has no
     * manager and gets no callbacks, so SelectVideoActivity removes it.
     */
    public ProgressDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // HandleBackDialog cancels itself on back and then runs this lambda, so back leaves the
        // whole screen, not just the dialog.
        Dialog dialog = new HandleBackDialog(getActivity(), () -> {
            getActivity().finish();
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        // The first child of the content frame is the root of the layout just set, and that root
        // is the view clipped to rounded corners.
        View childAt = ((ViewGroup) dialog.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        //设置圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            childAt.setClipToOutline(true);
            childAt.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is built from the view's current size on each call, so it
                    // follows resizes; the corner radius comes from getRadius.
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), getRadius());
                }
            });
        }
        // Views are bound here rather than in onCreateView, so the progress callbacks before this
        // point are dropped by the viewInit guard, except for the index that curIndex keeps.
        initDialog(dialog);
        return dialog;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        titleTv = dialog.findViewById(R.id.progress_title_tv);
        tipsTv = dialog.findViewById(R.id.progress_tip_tv);
        progressBar = dialog.findViewById(R.id.progress_bar);
        cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> {
            //通知服务取消传输
            Intent intent = new Intent("c_s_cancel_transfer");
            // setPackage keeps the broadcast inside this app, so only the app's own receivers get
            // the cancel request.
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
        });

        // Only outside taps are blocked; back is still handled by HandleBackDialog.
        dialog.setCanceledOnTouchOutside(false);
        //显示当前发送进度
        titleTv.setText("正在发送(" + (curFileIndex + 1) + "/" + totalFileNum + ")...");
        // From here on the progress callbacks write to the views directly.
        viewInit = true;

        //已下载完成时直接显示完成时的样式
        if (downloadFinish) {
            // Progress values sent before the views existed were dropped, so a finished send is
            // drawn as a full bar here.
            progressBar.setProgress(100);
            setDownloadFinishStyle(mSuccessNum, mfailNum);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tra_progress_dialog_layout;
    }

    @Override
    protected int getRadius() {
        // Four dp converted to pixels, for example 12 px on a screen of density 3.
        return (int) UiUtils.dip2px(4.0F);
    }

    /**
     * 当前下载的文件索引
     */
    @Override
    public void curIndex(int curFileIndex, int totalFileNum) {
        // Kept before the view exists too, for the title initDialog writes.
        this.curFileIndex = curFileIndex;
        if (!viewInit) {
            return;
        }
        titleTv.setText("正在发送(" + (curFileIndex + 1) + "/" + totalFileNum + ")...");
    }

    @Override
    public void curProgress(int progress) {
        if (!viewInit) {
            return;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void startDownload(int totalFileNum) {
        // Stored before show so that the title initDialog writes has the right file total.
        this.totalFileNum = totalFileNum;
        show(manager);
    }

    @Override
    public void cancelDownload(int successNum, int failNum) {
        if (!viewInit) {
            return;
        }
        // Fragment.getString needs an attached context and throws without one, so a detached
        // dialog skips the update.
        if (getContext() == null) {
            return;
        }
        //显示取消发送的样式
        setDownloadFinishStyle(successNum, failNum);
        titleTv.setText(getString(R.string.tra_send_completed));
    }

    @Override
    public void downloadCompleted(int successNum, int failNum) {
        if (!viewInit) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        //显示下载完成后的样式
        setDownloadFinishStyle(successNum, failNum);
    }

    private void setDownloadFinishStyle(int successNum, int failNum) {
        // Resetting the index makes a later dialog's title start again at "(1/n)".
        curFileIndex = 0;
        titleTv.setText(getString(R.string.tra_send_completed));
        // Passes both counts as strings, with a color resource, to SpanUtils to fill the tips
        // text.
        SpanUtils.setText(tipsTv, R.color.common_color_FF4143, String.valueOf(successNum), String.valueOf(failNum));
        cancelBtn.setText(getString(R.string.tra_close));
        // Replaces the cancel listener, so from now on the button closes the dialog instead of
        // cancelling the transfer.
        cancelBtn.setOnClickListener(v -> {
            //关闭时重置完成标记
            downloadFinish = false;
            //重置服务中的一些参数
            Intent intent = new Intent("c_s_init_download_status");
            intent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent);
            // Dismissing while allowing state loss avoids an exception if this runs after the host
            // saved its state.
            dismissAllowingStateLoss();
        });
    }

    /**
     * 记录当前进度并显示对话框，视图初始化时再据此设置文本
     */
    @Override
    public void isDownloading(int curFileIndex, int totalFileNum) {
        this.curFileIndex = curFileIndex;
        this.totalFileNum = totalFileNum;
        show(manager);
    }

    @Override
    public void isDownFinish(int mSuccessNum, int mfailNum) {
        // Kept for initDialog, which applies the finish style when downloadFinish is true.
        this.mSuccessNum = mSuccessNum;
        this.mfailNum = mfailNum;
        downloadFinish = true;
        show(manager);
    }

    private static class HandleBackDialog extends Dialog {
        private BackListener listener;

        public HandleBackDialog(@NonNull Context context, BackListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void onBackPressed() {
            // The dialog is closed before the listener runs.
            cancel();
            if (listener != null) {
                listener.backListener();
            }
        }
    }

    /**
     * Run by HandleBackDialog after a back press has cancelled the dialog.
     */
    public interface BackListener {
        void backListener();
    }
}
