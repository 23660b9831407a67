/*
 * Base for bottom-sheet dialog fragments whose content sits inside a RoundFrameLayout.
 * onCreateDialog builds that wrapper, inflates the subclass layout from getLayoutId into it, sets
 * it as the dialog content and then passes the dialog to initDialog for view binding. onStart
 * clears the sheet container's default background, and show(manager) tags the fragment with its
 * class's simple name.
 */
package com.quaritor.common.wiget.bottomsheetdialog.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quaritor.common.R;
import com.quaritor.common.wiget.bottomsheetdialog.round.RoundFrameLayout;

/**
 * 底部弹窗父类
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected RoundFrameLayout rootLayout;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        rootLayout = new RoundFrameLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // With attachToRoot true, inflate returns the root, so view is rootLayout wrapping the
        // inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(),rootLayout,true);
        dialog.setContentView(view);
        initDialog(dialog);
        return dialog;
    }

    /**
     * 在onStart后，有一个default的白色背景，所以需要重置为透明，该默认的为R.id.design_bottom_sheet
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().getDecorView().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

    public void show(FragmentManager manager) {
        // Every instance of one subclass gets the same tag.
        show(manager,this.getClass().getSimpleName());
    }

    protected abstract int getLayoutId();

    protected abstract void initDialog(Dialog dialog);
}
