/*
 * Gives typed access to the views of the cre_activity_home_main layout: a DeleteBottomView, a
 * divider View, a TabLayout and a NoSlidingViewPager. These are held in final fields set once in
 * the constructor. Every static inflate and bind method passes the fixed cre_activity_home_main id
 * to ViewDataBinding, so the returned object always matches this layout. The overloads without a
 * component fall back to DataBindingUtil's default component.
 */
package com.quaritor.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.quaritor.common.wiget.NoSlidingViewPager;
import com.quaritor.create.R;
import com.quaritor.create.widget.DeleteBottomView;

public abstract class CreActivityHomeMainBinding extends ViewDataBinding {
  @NonNull
  public final DeleteBottomView bottomLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NoSlidingViewPager viewpager;

  /**
   * The caller passes in views it has already found. _localFieldCount goes to ViewDataBinding as
   * the number of observable fields it should track.
   */
  protected CreActivityHomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeleteBottomView bottomLayout, View bottomLine, TabLayout tabLayout,
      NoSlidingViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLine = bottomLine;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static CreActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot straight through, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreActivityHomeMainBinding>inflateInternal(inflater, R.layout.cre_activity_home_main, root, attachToRoot, component);
  }

  @NonNull
  public static CreActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreActivityHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<CreActivityHomeMainBinding>inflateInternal(inflater, R.layout.cre_activity_home_main, null, false, component);
  }

  public static CreActivityHomeMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreActivityHomeMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree under this layout id and casts the result to this type.
    return (CreActivityHomeMainBinding)bind(component, view, R.layout.cre_activity_home_main);
  }
}
