/*
 * Progress dialog for publishing to up to three platforms, with one row each for tiktok, quick
 * snap and headline. setPlatformSelect records which rows are open. initDialog then binds all
 * views, wires close and back-home, shows the open rows and hides the rest. The tiktok and quick
 * snap rows start in a loading state, and setTiktokPublishSuccess or setQuickPublishSuccess later
 * switch them to a success or failure result; the headline row only gets its visibility.
 */
package com.quaritor.common.wiget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quaritor.common.R;

public class PublishDialogFragment extends BaseDialogFragment {

    private ImageView tiktokResultImg;
    private TextView tiktokResultTv;
    private ImageView quickSnapResultImg;
    private TextView quickSnapResultTv;
    private ImageView headlineResultImg;
    private TextView headlineResultTv;
    private TextView backHome;

    private ImageView tiktokImg;
    private ImageView quickSnagImg;
    private ImageView headlineImg;

    private ProgressBar tiktokProgress;
    private ProgressBar headlineProgress;
    private ProgressBar quickSnapProgress;

    private ImageView cancelImg;

    private LinearLayoutCompat tiktokResultLayout;
    private LinearLayoutCompat quickSnapResultLayout;
    private LinearLayoutCompat headlineResultLayout;

    IPublishCallBack callBack;

    /**
     * Read only in initDialog, so setPlatformSelect must be called before the dialog is created;
     * later changes do not affect an open dialog.
     */
    boolean isDouyinOpen, isQuickOpen, isHeadlineOpen;

    @Override
    protected void initDialog(Dialog dialog) {
        tiktokResultImg = dialog.findViewById(R.id.tiktok_result_iv);
        tiktokResultTv = dialog.findViewById(R.id.tiktok_result_tv);

        quickSnapResultImg = dialog.findViewById(R.id.quick_snap_result_iv);
        quickSnapResultTv = dialog.findViewById(R.id.quick_snap_result_tv);

        headlineResultImg = dialog.findViewById(R.id.headline_result_iv);
        headlineResultTv = dialog.findViewById(R.id.headline_result_tv);

        tiktokImg = dialog.findViewById(R.id.tiktok_iv);
        quickSnagImg = dialog.findViewById(R.id.quick_snap_iv);
        headlineImg = dialog.findViewById(R.id.headline_iv);

        tiktokProgress = dialog.findViewById(R.id.tiktok_loading);
        headlineProgress = dialog.findViewById(R.id.headline_loading);
        quickSnapProgress = dialog.findViewById(R.id.quick_snap_loading);

        cancelImg = dialog.findViewById(R.id.cancel_img);
        backHome = dialog.findViewById(R.id.back_home_tv);

        tiktokResultLayout = dialog.findViewById(R.id.tiktok_result_layout);
        quickSnapResultLayout = dialog.findViewById(R.id.quick_snap_result_layout);
        headlineResultLayout = dialog.findViewById(R.id.headline_result_layout);

        cancelImg.setOnClickListener(v -> {
            dismiss();
        });

        backHome.setOnClickListener(v -> {
            // Back home dismisses first and then calls the callback if one is set; the close image
            // only dismisses.
            dismiss();
            if(callBack != null) {
                callBack.backHome();
            }
        });

        // Loading state: the progress bar shows while the platform icon, result text and result
        // icon are INVISIBLE, which keeps their space in the row for when the result arrives.
        if(isDouyinOpen) {
            tiktokResultLayout.setVisibility(View.VISIBLE);
            tiktokProgress.setVisibility(View.VISIBLE);
            tiktokImg.setVisibility(View.INVISIBLE);
            tiktokResultTv.setVisibility(View.INVISIBLE);
            tiktokResultImg.setVisibility(View.INVISIBLE);
        } else {
            tiktokResultLayout.setVisibility(View.GONE);
        }

        if(isQuickOpen) {
            quickSnapResultLayout.setVisibility(View.VISIBLE);
            quickSnapProgress.setVisibility(View.VISIBLE);
            quickSnagImg.setVisibility(View.INVISIBLE);
            quickSnapResultTv.setVisibility(View.INVISIBLE);
            quickSnapResultImg.setVisibility(View.INVISIBLE);
        } else {
            quickSnapResultLayout.setVisibility(View.GONE);
        }

        // The headline row gets no progress or result setup here, so its child views keep the
        // layout's own visibility.
        if(isHeadlineOpen) {
            headlineResultLayout.setVisibility(View.VISIBLE);
        } else {
            headlineResultLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Uses views bound in initDialog, so it may be called only after the dialog is created, or
     * these fields are still null. It shows the row even if it was not selected, hides the
     * progress and shows the icon, text and result icon; true picks publish_success and
     * icon_result_success, false the failed pair.
     */
    public void setTiktokPublishSuccess(boolean isSuccess) {
        tiktokResultLayout.setVisibility(View.VISIBLE);
        tiktokProgress.setVisibility(View.INVISIBLE);
        tiktokImg.setVisibility(View.VISIBLE);
        tiktokResultTv.setVisibility(View.VISIBLE);
        tiktokResultImg.setVisibility(View.VISIBLE);
        if(isSuccess) {
            tiktokResultTv.setText(getResources().getString(R.string.publish_success));
            tiktokResultImg.setImageResource(R.mipmap.icon_result_success);
        } else {
            tiktokResultTv.setText(getResources().getString(R.string.publish_failed));
            tiktokResultImg.setImageResource(R.mipmap.icon_result_failed);
        }
    }

    /**
     * Same switch as setTiktokPublishSuccess for the quick snap row, with the same need for
     * initDialog to have run.
     */
    public void setQuickPublishSuccess(boolean isSuccess) {
        quickSnapResultLayout.setVisibility(View.VISIBLE);
        quickSnapProgress.setVisibility(View.INVISIBLE);
        quickSnagImg.setVisibility(View.VISIBLE);
        quickSnapResultTv.setVisibility(View.VISIBLE);
        quickSnapResultImg.setVisibility(View.VISIBLE);
        if(isSuccess) {
            quickSnapResultTv.setText(getResources().getString(R.string.publish_success));
            quickSnapResultImg.setImageResource(R.mipmap.icon_result_success);
        } else {
            quickSnapResultTv.setText(getResources().getString(R.string.publish_failed));
            quickSnapResultImg.setImageResource(R.mipmap.icon_result_failed);
        }
    }

    public void setPublishCallBack(IPublishCallBack iPublishCallBack) {
        callBack = iPublishCallBack;
    }

    public interface IPublishCallBack {
        void backHome();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_publish_dialog;
    }

    /**
     * The second argument sets the quick snap row's flag, isQuickOpen.
     */
    public void setPlatformSelect(boolean isDouYinOpen, boolean isKuaiShouOpen, boolean isHeadlineOpen) {
        isDouyinOpen = isDouYinOpen;
        isQuickOpen = isKuaiShouOpen;
        this.isHeadlineOpen = isHeadlineOpen;
    }

}
