/*
 * Binds the settings screen layout to typed view references and two nullable Boolean variables:
 * one controls whether the logout view is visible, the other whether the login-related views are
 * enabled. The abstract class holds the views passed to its constructor and returns the variables
 * through getters. The setters are left to a subclass, which records each change and schedules a
 * rebind. The static inflate methods create the layout and its binding in one step, while bind
 * attaches to a view that was already inflated from this layout.
 */
package com.quaritor.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.common.wiget.LeftImageRightNameTextView;
import com.quaritor.user.R;

public abstract class UserSettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView about;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ImageView checkUpdate;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final AppCompatTextView loginTv;

  @NonNull
  public final TextView logout;

  @NonNull
  public final LeftImageRightNameTextView portrait;

  /**
   * The three row containers are typed as plain View, so callers can use only View methods on
   * them, such as click listeners.
   */
  @NonNull
  public final View rlAbout;

  @NonNull
  public final View rlCheckUpdate;

  @NonNull
  public final View rlFeedback;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ImageView versionImg;

  /**
   * A null here is read as false when the views are bound, which leaves the logout view INVISIBLE.
   */
  @Bindable
  protected Boolean mLogoutVisible;

  /**
   * A null here is read as false when the views are bound, which disables loginTv and portrait.
   */
  @Bindable
  protected Boolean mLoginAccess;

  /**
   * Views arrive already resolved and cast; _localFieldCount counts observed fields, and the
   * implementation passes 0.
   */
  protected UserSettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView about, AppCompatImageView backIv, ImageView checkUpdate,
      AppCompatTextView contentTv, ImageView feedback, AppCompatTextView loginTv, TextView logout,
      LeftImageRightNameTextView portrait, View rlAbout, View rlCheckUpdate, View rlFeedback,
      TextView tvVersion, ImageView versionImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.backIv = backIv;
    this.checkUpdate = checkUpdate;
    this.contentTv = contentTv;
    this.feedback = feedback;
    this.loginTv = loginTv;
    this.logout = logout;
    this.portrait = portrait;
    this.rlAbout = rlAbout;
    this.rlCheckUpdate = rlCheckUpdate;
    this.rlFeedback = rlFeedback;
    this.tvVersion = tvVersion;
    this.versionImg = versionImg;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the view changes
   * on the next binding pass rather than at once.
   */
  public abstract void setLogoutVisible(@Nullable Boolean LogoutVisible);

  /**
   * Returns the last value given to the setter, null if none was set.
   */
  @Nullable
  public Boolean getLogoutVisible() {
    return mLogoutVisible;
  }

  public abstract void setLoginAccess(@Nullable Boolean LoginAccess);

  @Nullable
  public Boolean getLoginAccess() {
    return mLoginAccess;
  }

  @NonNull
  public static UserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserSettingLayoutBinding>inflateInternal(inflater, R.layout.user_setting_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<UserSettingLayoutBinding>inflateInternal(inflater, R.layout.user_setting_layout, null, false, component);
  }

  public static UserSettingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding with this layout's id and casts the result to this type.
    return (UserSettingLayoutBinding)bind(component, view, R.layout.user_setting_layout);
  }
}
