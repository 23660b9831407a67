/*
 * Holds typed references to the views of the common_web_view_activity layout: a place view, the
 * title layout and the WebView that the activity drives. As with the title binding, each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. The overloads without a
 * component use DataBindingUtil's default one, and bind casts the binding of a view that is
 * already inflated.
 */
package com.quaritor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.common.R;

public abstract class CommonWebViewActivityBinding extends ViewDataBinding {

    @NonNull
    public final View placeView;

    /**
     * Typed as a plain View, so the activity finds the title text inside it with findViewById
     * rather than through a nested binding.
     */
    @NonNull
    public final View titleLayout;

    /**
     * CommonWebViewActivity configures and loads this WebView in initView and destroys it in
     * onDestroy.
     */
    @NonNull
    public final WebView webView;

    protected CommonWebViewActivityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View placeView, View titleLayout, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeView = placeView;
        this.titleLayout = titleLayout;
        this.webView = webView;
    }

    @NonNull
    public static CommonWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonWebViewActivityBinding>inflateInternal(inflater, R.layout.common_web_view_activity, root, attachToRoot, component);
    }

    @NonNull
    public static CommonWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the root is not attached anywhere.
        return ViewDataBinding.<CommonWebViewActivityBinding>inflateInternal(inflater, R.layout.common_web_view_activity, null, false, component);
    }

    public static CommonWebViewActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonWebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommonWebViewActivityBinding)bind(component, view, R.layout.common_web_view_activity);
    }
}
