/*
 * Confirm dialog for deleting one record or a batch. Each factory stores its data in the fragment
 * arguments: a list under "key", or one bean under "bundle_key" with its position. initDialog sets
 * the tip text, and cancel only dismisses. Confirm calls the single-item listener and then the
 * multi listener, whichever are set, and dismisses. The caller has to set the matching listener
 * after create and before the user confirms.
 */
package com.quaritor.create.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;
import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.create.R;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.iView.IDelMulti;
import com.quaritor.create.iView.IDelView;

import java.util.ArrayList;

public class DeleteDialogFragment extends BaseDialogFragment {

    /**
     * The listeners are plain fields and are not in the arguments, so a dialog rebuilt by the
     * system has none, and confirm then only dismisses.
     */
    private IDelMulti iDelMulti;
    private IDelView itemListener;

    public static DeleteDialogFragment create(ArrayList<VideoBean> list) {
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DeleteDialogFragment create(VideoBean bean, int pos) {
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key", bean);
        bundle.putInt("bundle_key_pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // Reads both argument forms whichever factory was used. The absent one comes back as null,
        // or as 0 for the position.
        ArrayList videoBeans = getArguments().getParcelableArrayList("key");
        VideoBean bean = getArguments().getParcelable("bundle_key");
        int pos = getArguments().getInt("bundle_key_pos");
        TextView textView = dialog.findViewById(R.id.tip_tv);
        textView.setText(getString(R.string.common_del_content));
        textView.setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        dialog.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            if (itemListener != null) {
                // The item listener receives the stored bean and position, which are null and 0
                // when the list factory was used.
                itemListener.del(bean, pos);
            }
            if (iDelMulti != null) {
                iDelMulti.deleteMulti(videoBeans);
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected int getRadius() {
        // Corner radius of 7dp converted to pixels and truncated to an int.
        return (int) UiUtils.dip2px(requireContext(),7);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cre_more_del_dialog_layout;
    }

    public void setiDelMulti(IDelMulti multi) {
        iDelMulti = multi;
    }

    public void setItemListener(IDelView itemListener) {
        this.itemListener = itemListener;
    }
}
