/*
 * Implements the trim-video binding. Eight view ids are mapped to slots 1 to 8, with slot 0 kept
 * for the root LinearLayout, and each slot is then cast into the parent's fields. There are no
 * variables, so the binding cycle only sets and clears a dirty flag.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

public class GlActivityTrimVideoLayoutBindingImpl extends GlActivityTrimVideoLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // For example, R.id.layout goes to slot 3 and bindings[3] becomes layout_2. With slot 0 added
    // for the root, mapBindings is asked for 9 slots.
    sViewsWithIds.put(R.id.layout_surface_view, 1);
    sViewsWithIds.put(R.id.glsurfaceview, 2);
    sViewsWithIds.put(R.id.layout, 3);
    sViewsWithIds.put(R.id.ll_trim_container, 4);
    sViewsWithIds.put(R.id.video_play, 5);
    sViewsWithIds.put(R.id.video_thumb_listview, 6);
    sViewsWithIds.put(R.id.positionIcon, 7);
    sViewsWithIds.put(R.id.id_seekBarLayout, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public GlActivityTrimVideoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GlActivityTrimVideoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. A view whose class differs
    // from its cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.huantansheng.easyphotos.ui.widget.glvideo.GlVideoView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules a first pass, so hasPendingBindings stays true until executeBindings clears the
    // flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
