/*
 * Shows a confirm dialog whose agree button notifies an optional AgreeListener and then dismisses,
 * while the close icon only dismisses.
 */
package com.quaritor.common.wiget.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quaritor.common.R;

public class WxMomentDialogFragment extends BaseDialogFragment {

    AgreeListener agreeListener;

    @Override
    protected void initDialog(Dialog dialog) {
        LinearLayoutCompat agree = dialog.findViewById(R.id.agree);
        ImageView close = dialog.findViewById(R.id.cancel_img);
        close.setOnClickListener(view -> dismiss());
        agree.setOnClickListener(view -> {
            // The listener runs before dismiss here, which is the opposite order from
            // ResolutionDialogFragment.
            if (agreeListener!=null) {
                agreeListener.agree();
            }
            dismiss();
        });
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_wx_dialog;
    }



    public interface AgreeListener {
        void agree();
    }
}
