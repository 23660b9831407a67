/*
 * Gives typed, non-null references to the five id'd views of user_about_layout and static ways to
 * obtain a binding for it. The inflate overloads build a new view tree, while bind wraps an
 * existing one. Overloads without a component argument pass DataBindingUtil's default component on
 * to the deprecated overloads, which do the work through ViewDataBinding with the
 * user_about_layout id.
 */
package com.quaritor.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.R;

public abstract class UserAboutLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView licenceTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tvName;

  protected UserAboutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, ImageView ivLogo, TextView licenceTv, TextView privacyTv, TextView tvName) {
    // Each field is final and assigned only here, so a reference stays fixed for the binding's
    // lifetime; _localFieldCount is forwarded for ViewDataBinding's observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.ivLogo = ivLogo;
    this.licenceTv = licenceTv;
    this.privacyTv = privacyTv;
    this.tvName = tvName;
  }

  @NonNull
  public static UserAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot true the inflated tree
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAboutLayoutBinding>inflateInternal(inflater, R.layout.user_about_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give a detached tree that the caller adds to a parent later.
    return ViewDataBinding.<UserAboutLayoutBinding>inflateInternal(inflater, R.layout.user_about_layout, null, false, component);
  }

  public static UserAboutLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserAboutLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from user_about_layout for the layout id to
    // match.
    return (UserAboutLayoutBinding)bind(component, view, R.layout.user_about_layout);
  }
}
