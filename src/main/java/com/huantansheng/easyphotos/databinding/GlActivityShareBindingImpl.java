/*
 * Implements the share-screen binding. A static table gives each view id in
 * R.layout.gl_activity_share a slot, and mapBindings walks the inflated tree into an array of that
 * size. The private constructor then casts each slot into the matching field of the parent class.
 * There are no variables or observed fields, so the binding cycle only tracks a dirty flag:
 * construction sets it, requestRebind schedules executeBindings, and executeBindings clears it
 * without touching any view. After construction, reads and writes of the flag are synchronized on
 * the binding.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

public class GlActivityShareBindingImpl extends GlActivityShareBinding {

  /**
   * Null tells mapBindings that there are no included layouts to bind as child bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots run from 1 to 35 in the order below, and slot 0 is left for the root view, which is
    // why mapBindings is asked for 36 slots. For example, R.id.all_can_see_iv is put at 27, and
    // bindings[27] becomes allCanSeeIv.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.share_description_tv, 4);
    sViewsWithIds.put(R.id.video_pic, 5);
    sViewsWithIds.put(R.id.video_pic_h, 6);
    sViewsWithIds.put(R.id.topic_tv, 7);
    sViewsWithIds.put(R.id.divide_1, 8);
    sViewsWithIds.put(R.id.location_layout, 9);
    sViewsWithIds.put(R.id.location_iv, 10);
    sViewsWithIds.put(R.id.divide_2, 11);
    sViewsWithIds.put(R.id.tiktok_layout, 12);
    sViewsWithIds.put(R.id.tiktok_iv, 13);
    sViewsWithIds.put(R.id.tiktok_checkbox, 14);
    sViewsWithIds.put(R.id.divide_3, 15);
    sViewsWithIds.put(R.id.private_setting_layout, 16);
    sViewsWithIds.put(R.id.private_setting_iv, 17);
    sViewsWithIds.put(R.id.divide_4, 18);
    sViewsWithIds.put(R.id.senior_setting_layout, 19);
    sViewsWithIds.put(R.id.senior_setting_iv, 20);
    sViewsWithIds.put(R.id.divide_5, 21);
    sViewsWithIds.put(R.id.quick_snap_layout, 22);
    sViewsWithIds.put(R.id.quick_snap_iv, 23);
    sViewsWithIds.put(R.id.quick_snap_checkbox, 24);
    sViewsWithIds.put(R.id.divide_6, 25);
    sViewsWithIds.put(R.id.all_can_see_layout, 26);
    sViewsWithIds.put(R.id.all_can_see_iv, 27);
    sViewsWithIds.put(R.id.divide_7, 28);
    sViewsWithIds.put(R.id.more_setting_layout, 29);
    sViewsWithIds.put(R.id.more_setting_iv, 30);
    sViewsWithIds.put(R.id.divide_8, 31);
    sViewsWithIds.put(R.id.headline_layout, 32);
    sViewsWithIds.put(R.id.headline_iv, 33);
    sViewsWithIds.put(R.id.headline_checkbox, 34);
    sViewsWithIds.put(R.id.publish_layout, 35);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * mapBindings visits root and its descendants and stores each view whose id appears in
   * sViewsWithIds at that id's slot. The filled array then goes to the private constructor.
   */
  public GlActivityShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private GlActivityShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order, so the indexes
    // jump about (27, 26, 8, ...). If a view's class does not match its cast, a ClassCastException
    // is thrown here.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[18]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[25]
        , (android.view.View) bindings[28]
        , (android.view.View) bindings[31]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[34]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
        , (com.huantansheng.easyphotos.ui.widget.REditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        );
    // Slot 0 holds the root ConstraintLayout, which the parent class does not expose as a field.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag. setRootTag then attaches this binding to the root, so the
    // binding can later be found from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true until
    // executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, and executeBindings is the one place that sets the
        // flag back to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
