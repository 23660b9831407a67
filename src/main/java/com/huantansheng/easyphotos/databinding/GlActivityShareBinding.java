/*
 * Gives typed, final handles to the views of the share-screen layout R.layout.gl_activity_share,
 * so callers reach them as fields instead of looking them up by id. Views are obtained in one of
 * two ways: the static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that already exists. Either
 * way, a subclass such as GlActivityShareBindingImpl passes the views it found into the protected
 * constructor here. Each overload without a component argument forwards DataBindingUtil's default
 * component to its deprecated twin. Every field is assigned once, in the constructor.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.REditText;

/**
 * Kept abstract. Callers work with this type, and the subclass behind it supplies the views it
 * located.
 */
public abstract class GlActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView allCanSeeIv;

  @NonNull
  public final LinearLayoutCompat allCanSeeLayout;

  /**
   * divide1 through divide8 are held as plain View, so callers get no widget-specific methods on
   * them without a cast.
   */
  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divide3;

  @NonNull
  public final View divide4;

  @NonNull
  public final View divide5;

  @NonNull
  public final View divide6;

  @NonNull
  public final View divide7;

  @NonNull
  public final View divide8;

  @NonNull
  public final AppCompatCheckBox headlineCheckbox;

  @NonNull
  public final AppCompatImageView headlineIv;

  @NonNull
  public final LinearLayoutCompat headlineLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView locationIv;

  @NonNull
  public final LinearLayoutCompat locationLayout;

  @NonNull
  public final AppCompatImageView moreSettingIv;

  @NonNull
  public final LinearLayoutCompat moreSettingLayout;

  @NonNull
  public final AppCompatImageView privateSettingIv;

  @NonNull
  public final LinearLayoutCompat privateSettingLayout;

  @NonNull
  public final LinearLayoutCompat publishLayout;

  @NonNull
  public final AppCompatCheckBox quickSnapCheckbox;

  @NonNull
  public final AppCompatImageView quickSnapIv;

  @NonNull
  public final LinearLayoutCompat quickSnapLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView seniorSettingIv;

  @NonNull
  public final LinearLayoutCompat seniorSettingLayout;

  /**
   * Typed as the project's REditText rather than a platform widget, so its own members can be used
   * without casting.
   */
  @NonNull
  public final REditText shareDescriptionTv;

  @NonNull
  public final AppCompatCheckBox tiktokCheckbox;

  @NonNull
  public final AppCompatImageView tiktokIv;

  @NonNull
  public final LinearLayoutCompat tiktokLayout;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final TextView topicTv;

  @NonNull
  public final AppCompatImageView videoPic;

  @NonNull
  public final AppCompatImageView videoPicH;

  /**
   * Receives every view already resolved and cast. _localFieldCount sizes the library's table of
   * observed fields. Parameters are in the alphabetical order of the field names, not in layout
   * order. Many of them share a type, such as View, AppCompatImageView and LinearLayoutCompat, so
   * a caller that swaps two of them still compiles but puts views in the wrong fields.
   */
  protected GlActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView allCanSeeIv, LinearLayoutCompat allCanSeeLayout, View divide1,
      View divide2, View divide3, View divide4, View divide5, View divide6, View divide7,
      View divide8, AppCompatCheckBox headlineCheckbox, AppCompatImageView headlineIv,
      LinearLayoutCompat headlineLayout, AppCompatImageView ivBack,
      AppCompatImageView locationIv, LinearLayoutCompat locationLayout,
      AppCompatImageView moreSettingIv, LinearLayoutCompat moreSettingLayout,
      AppCompatImageView privateSettingIv, LinearLayoutCompat privateSettingLayout,
      LinearLayoutCompat publishLayout, AppCompatCheckBox quickSnapCheckbox,
      AppCompatImageView quickSnapIv, LinearLayoutCompat quickSnapLayout,
      NestedScrollView scrollView, AppCompatImageView seniorSettingIv,
      LinearLayoutCompat seniorSettingLayout, REditText shareDescriptionTv,
      AppCompatCheckBox tiktokCheckbox, AppCompatImageView tiktokIv,
      LinearLayoutCompat tiktokLayout, LinearLayoutCompat topLayout, TextView topicTv,
      AppCompatImageView videoPic, AppCompatImageView videoPicH) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCanSeeIv = allCanSeeIv;
    this.allCanSeeLayout = allCanSeeLayout;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.divide3 = divide3;
    this.divide4 = divide4;
    this.divide5 = divide5;
    this.divide6 = divide6;
    this.divide7 = divide7;
    this.divide8 = divide8;
    this.headlineCheckbox = headlineCheckbox;
    this.headlineIv = headlineIv;
    this.headlineLayout = headlineLayout;
    this.ivBack = ivBack;
    this.locationIv = locationIv;
    this.locationLayout = locationLayout;
    this.moreSettingIv = moreSettingIv;
    this.moreSettingLayout = moreSettingLayout;
    this.privateSettingIv = privateSettingIv;
    this.privateSettingLayout = privateSettingLayout;
    this.publishLayout = publishLayout;
    this.quickSnapCheckbox = quickSnapCheckbox;
    this.quickSnapIv = quickSnapIv;
    this.quickSnapLayout = quickSnapLayout;
    this.scrollView = scrollView;
    this.seniorSettingIv = seniorSettingIv;
    this.seniorSettingLayout = seniorSettingLayout;
    this.shareDescriptionTv = shareDescriptionTv;
    this.tiktokCheckbox = tiktokCheckbox;
    this.tiktokIv = tiktokIv;
    this.tiktokLayout = tiktokLayout;
    this.topLayout = topLayout;
    this.topicTv = topicTv;
    this.videoPic = videoPic;
    this.videoPicH = videoPicH;
  }

  /**
   * Uses root for the inflated view's layout params. The new view is added to root only when
   * attachToRoot is true, and with a null root it gets no parent params at all.
   */
  @NonNull
  public static GlActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.gl_activity_share and returns its binding cast to this
    // type, using the given component.
    return ViewDataBinding.<GlActivityShareBinding>inflateInternal(inflater, R.layout.gl_activity_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as the two-argument overload with the
   * default component. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static GlActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GlActivityShareBinding>inflateInternal(inflater, R.layout.gl_activity_share, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one. view is expected to be the root of
   * a hierarchy inflated from R.layout.gl_activity_share.
   */
  public static GlActivityShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind resolves the binding by layout id and returns the
    // general ViewDataBinding type.
    return (GlActivityShareBinding)bind(component, view, R.layout.gl_activity_share);
  }
}
