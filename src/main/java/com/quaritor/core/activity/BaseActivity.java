/*
 * Template activity that fixes the startup order: exception hook, content, transparent status bar,
 * optional top padding, optional EventBus registration, then initView and loadData. Subclasses
 * supply the layout and the two init steps, and override the boolean and colour hooks to change
 * the defaults.
 */
package com.quaritor.core.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.quaritor.core.Utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is set, so an override can inspect the saved state and finish
        // early.
        handleExceptionFinish(savedInstanceState);
        setContent(getLayoutId());
        StatusBarUtil.setTransparent(this, isNight(), getStatusBarColor());
        if (allowStatusBarPadding()) {
            // The first child of the content frame is the root of the inflated layout; the status
            // bar height is added to its own top padding, so content starts below the transparent
            // bar.
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(BaseActivity.this),
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        if (openEventbus()) {
            // Registration and the unregister in onDestroy both check openEventbus, so an override
            // must return the same value for the whole lifetime.
            EventBus.getDefault().register(this);
        }
        initView();
        loadData();
    }

    protected void setContent(int layoutId) {
        setContentView(getLayoutId());
    }

    //避免更改字体
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // setToDefaults sets fontScale to 1, so the user's system font size never scales this
        // activity's text; this runs on every getResources call.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void handleExceptionFinish(Bundle savedInstanceState) {

    }

    protected boolean isNight() {
        return true;
    }

    /**
     * 是否为状态栏在内容顶部留出内边距
     */
    protected boolean allowStatusBarPadding() {
        return true;
    }

    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    protected abstract void loadData();

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected boolean openEventbus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openEventbus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
