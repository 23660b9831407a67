/*
 * Binding for tra_no_video_place_layout, with no data variables. It exposes the go-main text view
 * and the ConstraintLayout root. Overloads without a component pass DataBindingUtil's default
 * component on, and every inflate or bind reaches the ViewDataBinding base with this layout's id.
 */
package com.quaritor.transfe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.transfe.R;

public abstract class TraNoVideoPlaceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView goMainTv;

  /**
   * The layout's root itself, since the concrete binding passes bindings[0] here.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout placeRootLayout;

  /**
   * The views arrive already found; this type only stores them.
   */
  protected TraNoVideoPlaceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goMainTv,
      androidx.constraintlayout.widget.ConstraintLayout placeRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goMainTv = goMainTv;
    this.placeRootLayout = placeRootLayout;
  }

  @NonNull
  public static TraNoVideoPlaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraNoVideoPlaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is also added to root.
    return ViewDataBinding.<TraNoVideoPlaceLayoutBinding>inflateInternal(inflater, R.layout.tra_no_video_place_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TraNoVideoPlaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraNoVideoPlaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached from any parent; the caller must place getRoot() itself.
    return ViewDataBinding.<TraNoVideoPlaceLayoutBinding>inflateInternal(inflater, R.layout.tra_no_video_place_layout, null, false, component);
  }

  public static TraNoVideoPlaceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TraNoVideoPlaceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tra_no_video_place_layout inflation.
    return (TraNoVideoPlaceLayoutBinding)bind(component, view, R.layout.tra_no_video_place_layout);
  }
}
