/*
 * Typed holder for the views of the tra_activity_introduce layout: a constraint container, several
 * text and image views, and the included common title bar as a nested binding. Instances come from
 * the static inflate and bind helpers, which pass this layout id to ViewDataBinding. A concrete
 * subclass supplies the view references through the protected constructor. No binding variables or
 * setters are declared, so callers use it only to reach views.
 */
package com.quaritor.transfe.databinding;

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

import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.R;

public abstract class TraActivityIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout oneLayout;

  @NonNull
  public final TextView oneOneTv;

  @NonNull
  public final TextView oneSecondTv;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView twoFourTv;

  @NonNull
  public final ImageView twoOneImg;

  @NonNull
  public final TextView twoOneTv;

  @NonNull
  public final ImageView twoThreeImg;

  @NonNull
  public final TextView twoThreeTv;

  @NonNull
  public final ImageView twoTwoImg;

  @NonNull
  public final TextView twoTwoTv;

  /**
   * Each view argument is stored unchanged in a final field; _localFieldCount tells the base class
   * how many observable slots to track.
   */
  protected TraActivityIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout oneLayout, TextView oneOneTv, TextView oneSecondTv,
      CommonTitleLayoutBinding titleLayout, TextView twoFourTv, ImageView twoOneImg,
      TextView twoOneTv, ImageView twoThreeImg, TextView twoThreeTv, ImageView twoTwoImg,
      TextView twoTwoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oneLayout = oneLayout;
    this.oneOneTv = oneOneTv;
    this.oneSecondTv = oneSecondTv;
    this.titleLayout = titleLayout;
    this.twoFourTv = twoFourTv;
    this.twoOneImg = twoOneImg;
    this.twoOneTv = twoOneTv;
    this.twoThreeImg = twoThreeImg;
    this.twoThreeTv = twoThreeTv;
    this.twoTwoImg = twoTwoImg;
    this.twoTwoTv = twoTwoTv;
  }

  /**
   * Uses the default component from DataBindingUtil; root supplies layout params and is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static TraActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TraActivityIntroduceBinding>inflateInternal(inflater, R.layout.tra_activity_introduce, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static TraActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TraActivityIntroduceBinding>inflateInternal(inflater, R.layout.tra_activity_introduce, null, false, component);
  }

  /**
   * Expects a view already inflated from tra_activity_introduce, and wraps it using the default
   * component.
   */
  public static TraActivityIntroduceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TraActivityIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base lookup resolving a binding for tra_activity_introduce.
    return (TraActivityIntroduceBinding)bind(component, view, R.layout.tra_activity_introduce);
  }
}
