/*
 * Bottom sheet of cancel, rename, copy and delete actions for one video at one list position.
 * create stores the bean and position in the fragment arguments, and initDialog reads them back
 * and wires each button. Rename, copy and delete pass the bean and position to the callback given
 * through setOpearte, then dismiss. When no callback has been set, those three buttons do nothing
 * and the sheet stays open; cancel dismisses in every case.
 */
package com.quaritor.create.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.quaritor.common.wiget.bottomsheetdialog.dialog.BaseBottomSheetDialogFragment;
import com.quaritor.create.R;
import com.quaritor.create.base.IOpearte;
import com.quaritor.create.bean.VideoBean;

public class OperateFragment extends BaseBottomSheetDialogFragment {

    /**
     * Receiver of the chosen action; it must be set before the user taps a button, or the taps are
     * ignored.
     */
    private IOpearte opearte;

    public void setOpearte(IOpearte opearte) {
        this.opearte = opearte;
    }

    public static OperateFragment create(VideoBean bean, int position) {
        OperateFragment fragment = new OperateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", bean);
        bundle.putInt("key1", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // Both values come from create; a fragment built without those arguments has none to read
        // here.
        VideoBean bean = getArguments().getParcelable("key");
        int position = getArguments().getInt("key1");
        //取消按钮
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        //重命名按钮
        dialog.findViewById(R.id.rename_tv).setOnClickListener(v -> {
            if (opearte != null) {
                opearte.rename(bean, position);
                dismissAllowingStateLoss();
            }
        });
        //复制按钮
        dialog.findViewById(R.id.copy_tv).setOnClickListener(v -> {
            if (opearte != null) {
                opearte.copy(bean, position);
                dismissAllowingStateLoss();
            }
        });
        //删除按钮
        dialog.findViewById(R.id.delete_tv).setOnClickListener(v -> {
            if (opearte != null) {
                opearte.delete(bean, position);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cre_operate_layout;
    }
}
