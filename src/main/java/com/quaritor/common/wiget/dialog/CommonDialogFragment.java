/*
 * Confirm/cancel dialog on BaseDialogFragment using the common_dialog layout. Callers set the
 * title, button texts and colors, one-button mode, the close image and outside-touch cancelling
 * before showing. initDialog reads those fields once to bind views and wire clicks, so setter
 * calls afterwards do not change an open dialog. Clicks report to the IDialog listener, and the
 * OnDismissListener fires when the view is destroyed.
 */
package com.quaritor.common.wiget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.MainThread;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaritor.common.R;
import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;

public class CommonDialogFragment extends BaseDialogFragment {

    private String mTipTitle;
    private TextView mTipTitleTv;
    protected ImageView cancelImg;
    protected AppCompatTextView mCancelTv;
    private String mCancelText;
    /**
     * -1 means no color resource was set, so the button keeps the layout's color.
     */
    private int mCancelTextColor = -1;
    private int mConfirmColor = -1;

    private String mConfirmText;

    private IDialog iDialog;

    private boolean isOneBnt = false;

    private OnDismissListener onDismissListener;

    protected AppCompatTextView mConfirmTv;

    public void setTipTitle(String tipTitle) {
        this.mTipTitle = tipTitle;
    }

    private boolean showCancelImg;

    private boolean cancel = false;

    public void setOneBnt(boolean isOneBntTemp) {
        isOneBnt = isOneBntTemp;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        mTipTitleTv = dialog.findViewById(R.id.label);
        mTipTitleTv.setText(mTipTitle);

        cancelImg = dialog.findViewById(R.id.cancel_img);
        cancelImg.setVisibility(showCancelImg ? View.VISIBLE : View.GONE);

        mCancelTv = dialog.findViewById(R.id.cancel_button);
        if(!TextUtils.isEmpty(mCancelText)) {
            mCancelTv.setText(mCancelText);
        }

        // The close image only dismisses and tells the listener nothing.
        cancelImg.setOnClickListener(view -> dismiss());

        //取消
        mCancelTv.setOnClickListener(v -> {
            // The cancel button dismisses first, then calls cancel only if the listener also
            // implements IDialogClick; a plain IDialog gets no call.
            dismiss();
            if(iDialog != null && iDialog instanceof IDialogClick) {
                ((IDialogClick) iDialog).cancel();
            }
        });
        // In one-button mode, the cancel button and its divider line2 are hidden, leaving only
        // confirm.
        if (isOneBnt){
            mCancelTv.setVisibility(View.GONE);
            dialog.findViewById(R.id.line2).setVisibility(View.GONE);
        }

        //确定
        mConfirmTv = dialog.findViewById(R.id.confirm_button);
        if(!TextUtils.isEmpty(mConfirmText)) {
            mConfirmTv.setText(mConfirmText);
        }

        mConfirmTv.setOnClickListener(v -> {
            // Unlike cancel, confirm notifies the listener before dismissing.
            if(iDialog != null) {
                iDialog.confirm();
            }
            dismiss();
        });

        // Outside touches cancel only after setCanceledOnTouchOutside(true); the default is false.
        dialog.setCanceledOnTouchOutside(cancel);

        if(mCancelTextColor != -1) {
            mCancelTv.setTextColor(requireContext().getResources().getColor(mCancelTextColor));
        }
        if(mConfirmColor != -1) {
            mConfirmTv.setTextColor(requireContext().getResources().getColor(mConfirmColor));
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
    }

    public void setShowCancelImg(boolean showImg) {
        showCancelImg = showImg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog;
    }

    @Override
    protected int getRadius() {
        // 7 goes through UiUtils.dip2px and the result is truncated to int.
        return (int) UiUtils.dip2px(requireContext(), 7);
    }

    public void setDialogListener(IDialog listener) {
        this.iDialog = listener;
    }

    public void setCancelText(String cancelText) {
        this.mCancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
    }

    public void setCancelTextColor(@ColorRes int textColor) {
        mCancelTextColor = textColor;
    }

    public void setConfirmTextColor(@ColorRes int textColor) {
        mConfirmColor = textColor;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires from onDestroyView, so it follows confirm, cancel and close-image dismissals
        // alike.
        if(onDismissListener != null) {
            onDismissListener.dimissListener();
        }
    }

    public interface IDialog {
        @MainThread
        void confirm();
    }

    public interface IDialogClick extends IDialog {
        @MainThread
        void cancel();
    }

    public interface OnDismissListener {
        void dimissListener();
    }
}
