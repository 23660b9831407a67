/*
 * Gives non-null references to each of the thirteen id'd views of user_login_layout, including a
 * CountView from this module's weight package and two divider lines typed as plain View. The
 * static helpers mirror the other layout bindings: overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind through
 * ViewDataBinding using user_login_layout. Fields are assigned once by the constructor and never
 * reassigned.
 */
package com.quaritor.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.R;
import com.quaritor.user.weight.CountView;

public abstract class UserLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogoImg;

  @NonNull
  public final ImageView clearImg;

  @NonNull
  public final ImageView closeImg;

  /**
   * Typed as the custom CountView, so the layout element with this id must be that class for the
   * cast in the concrete binding to succeed.
   */
  @NonNull
  public final CountView countView;

  @NonNull
  public final ImageView leftCheckbox;

  /**
   * Typed as plain View, so only general View calls such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final LinearLayout protocolLayout;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final EditText verificationEdit;

  @NonNull
  public final ImageView weixinImg;

  protected UserLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogoImg, ImageView clearImg, ImageView closeImg, CountView countView,
      ImageView leftCheckbox, View line1, View line2, TextView loginTv, EditText phoneEdit,
      LinearLayout protocolLayout, TextView tipTv, EditText verificationEdit, ImageView weixinImg) {
    // Parameters are in alphabetical field order; the concrete subclass must pass views in exactly
    // this order, since several share the ImageView type and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogoImg = appLogoImg;
    this.clearImg = clearImg;
    this.closeImg = closeImg;
    this.countView = countView;
    this.leftCheckbox = leftCheckbox;
    this.line1 = line1;
    this.line2 = line2;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.protocolLayout = protocolLayout;
    this.tipTv = tipTv;
    this.verificationEdit = verificationEdit;
    this.weixinImg = weixinImg;
  }

  @NonNull
  public static UserLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates user_login_layout into the given root, attached or not per attachToRoot.
    return ViewDataBinding.<UserLoginLayoutBinding>inflateInternal(inflater, R.layout.user_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach return a detached tree.
    return ViewDataBinding.<UserLoginLayoutBinding>inflateInternal(inflater, R.layout.user_login_layout, null, false, component);
  }

  public static UserLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a user_login_layout tree for the layout id to match.
    return (UserLoginLayoutBinding)bind(component, view, R.layout.user_login_layout);
  }
}
