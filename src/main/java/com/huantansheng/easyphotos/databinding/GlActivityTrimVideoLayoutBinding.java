/*
 * Exposes the views of the video-trim layout R.layout.gl_activity_trim_video_layout as final
 * fields, among them a GlVideoView, a thumbnail RecyclerView, a play image and the containers
 * around them. Instances come either from the inflate overloads, which inflate that layout, or
 * from bind, which wraps an existing root. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.glvideo.GlVideoView;

public abstract class GlActivityTrimVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GlVideoView glsurfaceview;

  @NonNull
  public final LinearLayout idSeekBarLayout;

  /**
   * Although it is named layout_2, this field is filled from the view with id R.id.layout,
   * according to the slot table in GlActivityTrimVideoLayoutBindingImpl.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout llTrimContainer;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final AppCompatImageView videoPlay;

  @NonNull
  public final RecyclerView videoThumbListview;

  /**
   * Parameters must stay in this order. The three LinearLayout ones (idSeekBarLayout, layout_2,
   * llTrimContainer) share a type, so swapping any two still compiles but binds the wrong views.
   */
  protected GlActivityTrimVideoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GlVideoView glsurfaceview, LinearLayout idSeekBarLayout,
      LinearLayout layout_2, RelativeLayout layoutSurfaceView, LinearLayout llTrimContainer,
      ImageView positionIcon, AppCompatImageView videoPlay, RecyclerView videoThumbListview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glsurfaceview = glsurfaceview;
    this.idSeekBarLayout = idSeekBarLayout;
    this.layout_2 = layout_2;
    this.layoutSurfaceView = layoutSurfaceView;
    this.llTrimContainer = llTrimContainer;
    this.positionIcon = positionIcon;
    this.videoPlay = videoPlay;
    this.videoThumbListview = videoThumbListview;
  }

  @NonNull
  public static GlActivityTrimVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityTrimVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.gl_activity_trim_video_layout and returns the binding for the new views. A
    // null root means the view gets no parent layout params.
    return ViewDataBinding.<GlActivityTrimVideoLayoutBinding>inflateInternal(inflater, R.layout.gl_activity_trim_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GlActivityTrimVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityTrimVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<GlActivityTrimVideoLayoutBinding>inflateInternal(inflater, R.layout.gl_activity_trim_video_layout, null, false, component);
  }

  public static GlActivityTrimVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlActivityTrimVideoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind resolves the binding by layout id and returns the
    // general type.
    return (GlActivityTrimVideoLayoutBinding)bind(component, view, R.layout.gl_activity_trim_video_layout);
  }
}
