package com.quaritor.transfe.fragment;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.transfe.R;

/**
 * Fails to show unless it has been added as a lifecycle observer of the host fragment, because canShow
 * starts false and only a RESUMED transition sets it.
 */
public class ConnectFailFragment extends BaseDialogFragment implements LifecycleEventObserver {
    @Override
    protected void initDialog(Dialog dialog) {
        dialog.findViewById(R.id.i_konw_btn).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tra_connect_fail_layout;
    }

    private boolean canShow;
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Any event whose target state is not RESUMED, including ON_PAUSE, blocks showing until
        // the host resumes again.
        if (event.getTargetState() == Lifecycle.State.RESUMED){
            canShow = true;
        }else {
            canShow = false;
        }
    }

    @Override
    public void show(FragmentManager manager) {
        //只有宿主界面处于可见状态时才展示
        if (canShow){
            super.show(manager);
        }
    }
}
