/*
 * Shows a prompt saying a permission is missing, with text built from the message and permission
 * name given to the two-argument constructor. onCreateView inflates the layout and wires both
 * buttons. onActivityCreated then makes the dialog non-cancelable and sizes its window. The
 * positive button dismisses the dialog, tries to open this app's system details page and then
 * notifies the listener. The negative button only dismisses and notifies.
 */
package com.sangcomz.fishbun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.quaritor.ls_album.R;

/**
 * activity dialog 没有相应权限的弹框
 */
public class NoPermissionDialog extends DialogFragment implements View.OnClickListener {
    private TextView positiveText;
    private TextView negativeText;
    private TextView descText;
    private View mView;
    /**
     * These are the two arguments for the permission_desc format string. Only the two-argument
     * constructor sets them; otherwise the description stays as the layout defines it.
     */
    private String needMsg;
    private String permissionName;
    /**
     * Optional. When null, a tap still dismisses the dialog, and the positive button still opens
     * settings.
     */
    private OnBtnClickListener onBtnClickListener;

    public NoPermissionDialog() {
    }

    public NoPermissionDialog(String needMsg, String permissionName) {
        this.needMsg = needMsg;
        this.permissionName = permissionName;
    }

    /**
     * Both methods are called after dismiss(). onPositiveLick fires after the settings launch
     * attempt, even when no settings activity was found.
     */
    public interface OnBtnClickListener {

        void onPositiveLick();

        void onNegativeLick();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, so only the inflated layout shows. Theme 0
        // keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        mView = inflater.inflate(R.layout.dialog_no_permission, container, false);
        // Must run after mView is assigned, because initView looks up every child inside it.
        initView();
        return mView;
    }

    private void initView() {
        descText = mView.findViewById(R.id.tv_desc);
        positiveText = mView.findViewById(R.id.tv_positive);
        negativeText = mView.findViewById(R.id.tv_negative);

        positiveText.setOnClickListener(this);
        negativeText.setOnClickListener(this);

        // Both strings must be non-empty. They fill the format in order: needMsg first, then
        // permissionName.
        if (!TextUtils.isEmpty(needMsg) && !TextUtils.isEmpty(permissionName)) {
            descText.setText(String.format(getString(R.string.permission_desc), needMsg, permissionName));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor a tap outside closes the dialog, so it only goes away
            // through a button that reports to the listener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width truncates to 80% of the screen. For example, a 1080 px screen gives 864
            // px, and a 1081 px screen gives 864.8, cast down to 864.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A transparent window background means only the layout's own background is visible,
            // not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_positive) {
            dismiss();
            launchAppDetailsSettings(getContext());
            if (onBtnClickListener != null) {
                onBtnClickListener.onPositiveLick();
            }
        } else if (v.getId() == R.id.tv_negative) {
            dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onNegativeLick();
            }
        }
    }

    /**
     * Intent跳转到设置界面(开启系统权限)
     */
    private void launchAppDetailsSettings(Context context) {
        // With the application context, the intent needs FLAG_ACTIVITY_NEW_TASK, because starting
        // an activity from a non-activity context requires a new task.
        context = context.getApplicationContext();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Resolving first avoids calling startActivity when no activity handles the intent, which
        // would throw ActivityNotFoundException.
        if (!isIntentAvailable(context, intent)) return;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private boolean isIntentAvailable(Context context, final Intent intent) {
        context = context.getApplicationContext();
        // MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT, which are
        // the ones startActivity can resolve for an implicit intent.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show commits a fragment transaction, which can throw, for example after the host's
        // state is saved. Such an exception is logged, and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
