/*
 * Holds typed references to the views of the common_title_layout layout: the back click area, the
 * back image, the root constraint layout and the title text. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind casts the result of binding a view
 * that is already inflated. The overloads without a component argument use DataBindingUtil's
 * default component. CommonTitleLayoutBindingImpl supplies the concrete binding behaviour.
 */
package com.quaritor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.common.R;

public abstract class CommonTitleLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View backClickView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final ConstraintLayout backLayout;

    @NonNull
    public final TextView titleTv;

    /**
     * The view fields are final and set only here, so a binding keeps the same views for its whole
     * life.
     */
    protected CommonTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View backClickView, ImageView backImg, ConstraintLayout backLayout, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backClickView = backClickView;
        this.backImg = backImg;
        this.backLayout = backLayout;
        this.titleTv = titleTv;
    }

    @NonNull
    public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonTitleLayoutBinding>inflateInternal(inflater, R.layout.common_title_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CommonTitleLayoutBinding>inflateInternal(inflater, R.layout.common_title_layout, null, false, component);
    }

    public static CommonTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CommonTitleLayoutBinding)bind(component, view, R.layout.common_title_layout);
    }
}
