/*
 * Gives non-null references to the eleven views of user_setting_feedback_layout: two CardViews,
 * two EditTexts, several TextViews, the back ImageView, and the root ConstraintLayout exposed as
 * container. Static helpers obtain an instance: overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind through
 * ViewDataBinding with user_setting_feedback_layout. Each field is final and set once by the
 * constructor.
 */
package com.quaritor.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.R;

public abstract class UserSettingFeedbackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView contactPhone;

  /**
   * Unlike the about and login bindings, the root ConstraintLayout is exposed as a field; the
   * concrete binding fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final CardView phoneCardview;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView suggestTv;

  /**
   * tvNum is a TextView like suggestTv and submit, so the concrete binding must pass slot 4 here
   * and not any other TextView slot.
   */
  @NonNull
  public final TextView tvNum;

  protected UserSettingFeedbackLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIv, CardView cardView, TextView contactPhone,
      ConstraintLayout container, EditText etComments, EditText etPhone, TextView feedbackTitle,
      CardView phoneCardview, TextView submit, TextView suggestTv, TextView tvNum) {
    // Parameters follow alphabetical field order; the concrete subclass must pass views in exactly
    // this order, since four share the TextView type and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.cardView = cardView;
    this.contactPhone = contactPhone;
    this.container = container;
    this.etComments = etComments;
    this.etPhone = etPhone;
    this.feedbackTitle = feedbackTitle;
    this.phoneCardview = phoneCardview;
    this.submit = submit;
    this.suggestTv = suggestTv;
    this.tvNum = tvNum;
  }

  @NonNull
  public static UserSettingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates user_setting_feedback_layout into the given root, attached or not per attachToRoot.
    return ViewDataBinding.<UserSettingFeedbackLayoutBinding>inflateInternal(inflater, R.layout.user_setting_feedback_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserSettingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSettingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give a detached tree.
    return ViewDataBinding.<UserSettingFeedbackLayoutBinding>inflateInternal(inflater, R.layout.user_setting_feedback_layout, null, false, component);
  }

  public static UserSettingFeedbackLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSettingFeedbackLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a user_setting_feedback_layout tree for the layout id to match.
    return (UserSettingFeedbackLayoutBinding)bind(component, view, R.layout.user_setting_feedback_layout);
  }
}
