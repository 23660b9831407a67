/*
 * Binds the tra_fragment_layout screen. It holds five of the layout's views as final fields and
 * the isConnect value, and offers static factories that inflate the layout or bind a view that is
 * already inflated. Each overload without a component passes DataBindingUtil's default component
 * to its sibling. The sibling hands this layout's id to the ViewDataBinding base. The concrete
 * subclass finds the views and implements setIsConnect.
 */
package com.quaritor.transfe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.transfe.R;

/**
 * Callers hold this abstract type; the concrete binding passes the found views in through the
 * constructor.
 */
public abstract class TraFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView questionImg;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final TextView secondStepRightTv;

  @NonNull
  public final TextView selectVideoTv;

  @NonNull
  public final TextView wifiNameTv;

  @Bindable
  protected boolean mIsConnect;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The subclass passes 0
   * because isConnect is a plain boolean.
   */
  protected TraFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView questionImg,
      TextView scanTv,
      TextView secondStepRightTv,
      TextView selectVideoTv,
      TextView wifiNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionImg = questionImg;
    this.scanTv = scanTv;
    this.secondStepRightTv = secondStepRightTv;
    this.selectVideoTv = selectVideoTv;
    this.wifiNameTv = wifiNameTv;
  }

  /**
   * True while UploadService holds a connection to the PC; the select button follows it.
   */
  public abstract void setIsConnect(boolean isConnect);

  public boolean getIsConnect() {
    return this.mIsConnect;
  }

  @NonNull
  public static TraFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root view is also added to root.
    return ViewDataBinding.<TraFragmentLayoutBinding>inflateInternal(inflater, R.layout.tra_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TraFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view where it belongs.
    return ViewDataBinding.<TraFragmentLayoutBinding>inflateInternal(inflater, R.layout.tra_fragment_layout, null, false, component);
  }

  public static TraFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TraFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what the base bind returns for this layout id; view should be the root of a
    // tra_fragment_layout inflation.
    return (TraFragmentLayoutBinding)bind(component, view, R.layout.tra_fragment_layout);
  }
}
