/*
 * Bottom sheet dialog fragment that inflates a fixed private-setting layout. newInstance stores
 * the given URL string in the fragment arguments under "bundle_key".
 */
package com.huantansheng.easyphotos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.huantansheng.easyphotos.R;
import com.quaritor.common.wiget.bottomsheetdialog.dialog.BaseBottomSheetDialogFragment;

public class BottomPrivateSettingDialog extends BaseBottomSheetDialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so state
     * is passed only through arguments.
     */
    public BottomPrivateSettingDialog() {

    }

    public static BottomPrivateSettingDialog newInstance(String publicUrl) {
        BottomPrivateSettingDialog fragment = new BottomPrivateSettingDialog();
        Bundle args = new Bundle();
        args.putSerializable("bundle_key", publicUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gl_bottom_sheet_private_setting;
    }


    @Override
    protected void initDialog(Dialog dialog) {
    }

}
