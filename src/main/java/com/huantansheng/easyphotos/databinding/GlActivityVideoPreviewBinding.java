/*
 * Exposes the views of the video preview layout R.layout.gl_activity_video_preview as final
 * fields. These include several LinearLayoutCompat publish rows, a NumberProgressBar, a result
 * TextView, a thumbnail image and a plain View named thumbGrey. The inflate overloads create the
 * views from that layout, and the bind overloads wrap an existing root. Each form without a
 * component forwards DataBindingUtil's default component to its deprecated twin.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.NumberProgressBar;

public abstract class GlActivityVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fl;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayoutCompat momentPublish;

  @NonNull
  public final LinearLayoutCompat multiPlatformLayout;

  @NonNull
  public final LinearLayoutCompat multiPlatformTitle;

  /**
   * Typed as LinearLayout despite the Tv suffix, so it offers no TextView methods.
   */
  @NonNull
  public final LinearLayout oneKeyPublishTv;

  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat quickSnapPublish;

  @NonNull
  public final TextView resultTv;

  /**
   * Plain View, so only generic View operations such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View thumbGrey;

  @NonNull
  public final LinearLayoutCompat tiktokPublish;

  @NonNull
  public final AppCompatImageView videoThumb;

  @NonNull
  public final LinearLayoutCompat wxPublish;

  /**
   * Parameters must stay in this order. The six LinearLayoutCompat ones share a type, so a
   * reordered call would still compile but bind the wrong views.
   */
  protected GlActivityVideoPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout fl, FrameLayout flLayout, ImageView ivPlay,
      LinearLayoutCompat momentPublish, LinearLayoutCompat multiPlatformLayout,
      LinearLayoutCompat multiPlatformTitle, LinearLayout oneKeyPublishTv,
      NumberProgressBar progressBar, LinearLayoutCompat quickSnapPublish, TextView resultTv,
      View thumbGrey, LinearLayoutCompat tiktokPublish, AppCompatImageView videoThumb,
      LinearLayoutCompat wxPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fl = fl;
    this.flLayout = flLayout;
    this.ivPlay = ivPlay;
    this.momentPublish = momentPublish;
    this.multiPlatformLayout = multiPlatformLayout;
    this.multiPlatformTitle = multiPlatformTitle;
    this.oneKeyPublishTv = oneKeyPublishTv;
    this.progressBar = progressBar;
    this.quickSnapPublish = quickSnapPublish;
    this.resultTv = resultTv;
    this.thumbGrey = thumbGrey;
    this.tiktokPublish = tiktokPublish;
    this.videoThumb = videoThumb;
    this.wxPublish = wxPublish;
  }

  /**
   * root supplies layout params, and the new view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static GlActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the preview layout and returns its binding cast to this type.
    return ViewDataBinding.<GlActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.gl_activity_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static GlActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. Layout params from the root element apply only
    // once the caller adds getRoot() to a parent.
    return ViewDataBinding.<GlActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.gl_activity_video_preview, null, false, component);
  }

  /**
   * view is expected to be the root of a hierarchy inflated from
   * R.layout.gl_activity_video_preview.
   */
  public static GlActivityVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (GlActivityVideoPreviewBinding)bind(component, view, R.layout.gl_activity_video_preview);
  }
}
