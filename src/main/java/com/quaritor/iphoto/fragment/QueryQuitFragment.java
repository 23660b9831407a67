/*
 * Non-cancellable confirm dialog shown after the user declines. The back_look_btn button notifies
 * QuitListener and dismisses the dialog, while disagree_tv finishes the host activity.
 */
package com.quaritor.iphoto.fragment;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.iphoto.R;

public class QueryQuitFragment extends BaseDialogFragment {
    private QuitListener listener;

    @Override
    protected void initDialog(Dialog dialogView) {
        setCancelable(false);
        Button backLookBtn = dialogView.findViewById(R.id.back_look_btn);
        // Looks up disagree_tv in this dialog's own layout, app_query_quit_layout.
        TextView submitTv = dialogView.findViewById(R.id.disagree_tv);
        backLookBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.quitListener();
            }
            // Dismisses even when no listener is set.
            dismissAllowingStateLoss();
        });

        submitTv.setOnClickListener(v -> {
            // Finishing the host activity ends it along with this dialog; getActivity() must be
            // non-null while the dialog is attached.
            getActivity().finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_query_quit_layout;
    }

    @Override
    protected int getRadius() {
        return UiUtils.dp2Px(4);
    }

    public void setListener(QuitListener listener) {
        this.listener = listener;
    }

    public interface QuitListener {
        void quitListener();
    }
}
