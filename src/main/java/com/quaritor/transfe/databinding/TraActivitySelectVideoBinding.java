/*
 * Typed holder for the video picker layout: the title bar and an empty-list placeholder as nested
 * bindings, a RecyclerView, a send button and a bottom view. It declares one bindable variable,
 * canSend. SelectVideoAdapter writes that variable through setCanSend, along with sendBtn's label,
 * after every tick or untick. Instances come from the static inflate and bind helpers, which pass
 * tra_activity_select_video to ViewDataBinding.
 */
package com.quaritor.transfe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.R;

public abstract class TraActivitySelectVideoBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final TraNoVideoPlaceLayoutBinding placeLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  /**
   * Current canSend value; the adapter sets it true whenever at least one video is ticked and
   * false at zero.
   */
  @Bindable
  protected boolean mCanSend;

  protected TraActivitySelectVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, TraNoVideoPlaceLayoutBinding placeLayout, RecyclerView recyclerview,
      Button sendBtn, CommonTitleLayoutBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.placeLayout = placeLayout;
    this.recyclerview = recyclerview;
    this.sendBtn = sendBtn;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract here; the concrete subclass stores the value and handles whatever the layout ties to
   * it.
   */
  public abstract void setCanSend(boolean canSend);

  /**
   * Returns the stored field, which is false until setCanSend first runs.
   */
  public boolean getCanSend() {
    return this.mCanSend;
  }

  /**
   * Uses the default component from DataBindingUtil; root supplies layout params and is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static TraActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TraActivitySelectVideoBinding>inflateInternal(inflater, R.layout.tra_activity_select_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static TraActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TraActivitySelectVideoBinding>inflateInternal(inflater, R.layout.tra_activity_select_video, null, false, component);
  }

  /**
   * Expects a view already inflated from tra_activity_select_video.
   */
  public static TraActivitySelectVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TraActivitySelectVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (TraActivitySelectVideoBinding)bind(component, view, R.layout.tra_activity_select_video);
  }
}
