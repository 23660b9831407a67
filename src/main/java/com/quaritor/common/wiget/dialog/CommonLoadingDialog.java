/*
 * Spinner dialog with optional text. onCreate applies the loading style; onCreateView inflates the
 * layout, sets the text and starts the rotation; onStart restarts it and sizes the transparent,
 * undimmed window; onStop cancels it; and onDestroy reports to the DismissListener. isShowing
 * reads the dialog's own state.
 */
package com.quaritor.common.wiget.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.quaritor.common.R;
import com.quaritor.common.utils.UiUtils;

public class CommonLoadingDialog extends DialogFragment {
    ObjectAnimator animator;
    private String loadStr;
    private DismissListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created, so the dialog takes the loading style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_loading_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_loading_dialog, container, false);
        AppCompatImageView imageView = view.findViewById(R.id.load_img);
        TextView textView = view.findViewById(R.id.load_text);
        // setLoadStr must run before the view is created; an empty or null string keeps the
        // layout's own text.
        if(!TextUtils.isEmpty(loadStr)){
            textView.setText(loadStr);
        }
        // Two full turns per 2000ms cycle, repeated without end until onStop (onStart starts it again).
        animator = ObjectAnimator.ofFloat(imageView, "rotation",0f, 720f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2000L);
        animator.start();
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop cancels the spinner; it turns again when the dialog is shown again.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
        // The transparent window background leaves only the layout's drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width and height are both UiUtils.dp2Px(120), and dimAmount 0 leaves the screen behind
        // undimmed.
        int width = UiUtils.dp2Px(120);
        int height = UiUtils.dp2Px(120);
        params.width = width;
        params.height = height;
        params.dimAmount = 0.f;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(animator != null && animator.isRunning()) {
            // Cancel leaves the image at its current angle; the start in onStart runs from 0
            // again.
            animator.cancel();
        }
    }

    public void setLoadStr(String str) {
        loadStr = str;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the fragment itself is destroyed, not merely when its window is hidden.
        if(listener != null) {
            listener.dimissListener();
        }
    }

    public interface DismissListener {
        void dimissListener();
    }

    public boolean isShowing() {
        // False before the dialog exists or after it is gone.
        if(getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }
}
