/*
 * Binds the views of the video preview layout to typed fields; there are no variables or
 * expressions. sViewsWithIds gives each view with an id a slot in the array that mapBindings fills
 * from the inflated tree. The private constructor then casts slots 0 to 13, in that order, to the
 * field types the superclass expects. mDirtyFlags, read and written under synchronized(this),
 * marks a pending rebind. invalidateAll sets it and executeBindings clears it, with nothing else
 * to do.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.NumberProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GlActivityVideoPreviewBindingImpl extends GlActivityVideoPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; slot 0 is the root
        // passed first, so ids start at 1.
        sViewsWithIds.put(R.id.fl_layout, 1);
        sViewsWithIds.put(R.id.iv_play, 2);
        sViewsWithIds.put(R.id.moment_publish, 3);
        sViewsWithIds.put(R.id.multi_platform_layout, 4);
        sViewsWithIds.put(R.id.multi_platform_title, 5);
        sViewsWithIds.put(R.id.one_key_publish_tv, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.quick_snap_publish, 8);
        sViewsWithIds.put(R.id.result_tv, 9);
        sViewsWithIds.put(R.id.thumb_grey, 10);
        sViewsWithIds.put(R.id.tiktok_publish, 11);
        sViewsWithIds.put(R.id.video_thumb, 12);
        sViewsWithIds.put(R.id.wx_publish, 13);
    }

    public GlActivityVideoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GlActivityVideoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayoutCompat) bindings[3]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayoutCompat) bindings[5]
            , (LinearLayout) bindings[6]
            , (NumberProgressBar) bindings[7]
            , (LinearLayoutCompat) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[10]
            , (LinearLayoutCompat) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (LinearLayoutCompat) bindings[13]
            );
        // Clears fl's tag before setRootTag records this binding on root.
        this.fl.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single "invalidate all" bit; with no variables, no other bits are
                // ever used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the writers take, so a concurrent
            // invalidateAll is not missed.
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
        // With no observable fields bound, no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the work there is, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
