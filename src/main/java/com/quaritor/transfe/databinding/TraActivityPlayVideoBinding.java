/*
 * Typed holder for the tra_activity_play_video layout. It exposes the included common title bar as
 * a nested binding and the VideoView that plays the clip. The static inflate and bind helpers pass
 * this layout id to ViewDataBinding, and a concrete subclass fills the two final fields through
 * the protected constructor. No variables are declared, so the screen reaches the views directly.
 */
package com.quaritor.transfe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.R;

public abstract class TraActivityPlayVideoBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  @NonNull
  public final VideoView videoView;

  /**
   * Both views are stored unchanged; _localFieldCount sets how many observable slots the base
   * class tracks.
   */
  protected TraActivityPlayVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleLayoutBinding titleLayout, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.videoView = videoView;
  }

  /**
   * Uses the default component from DataBindingUtil; root supplies layout params and is the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static TraActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TraActivityPlayVideoBinding>inflateInternal(inflater, R.layout.tra_activity_play_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout params and is not attached.
   */
  @NonNull
  public static TraActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TraActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TraActivityPlayVideoBinding>inflateInternal(inflater, R.layout.tra_activity_play_video, null, false, component);
  }

  /**
   * Expects a view already inflated from tra_activity_play_video, and wraps it using the default
   * component.
   */
  public static TraActivityPlayVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TraActivityPlayVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (TraActivityPlayVideoBinding)bind(component, view, R.layout.tra_activity_play_video);
  }
}
