/*
 * Concrete binding for the video player screen. mapBindings walks the inflated tree into a 3-entry
 * array: slot 0 is the root ConstraintLayout, slot 1 is the included title bar, and slot 2 is the
 * VideoView. The constructor hands those slots to the parent, registers the title bar as a
 * contained binding and marks itself dirty. Each executeBindings pass clears the flags and rebinds
 * only the title bar, since the screen has no variables.
 */
package com.quaritor.transfe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quaritor.common.R;
import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.BR;

public class TraActivityPlayVideoBindingImpl extends TraActivityPlayVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 3 must match the slot count given to mapBindings: root, title bar and video view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_layout"},
            new int[] {1},
            new int[] {R.layout.common_title_layout});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the index the private constructor casts to VideoView; the two must change
        // together.
        sViewsWithIds.put(com.quaritor.transfe.R.id.video_view, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public TraActivityPlayVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TraActivityPlayVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, numbered 0: the included title bar that onFieldChange routes.
        super(bindingComponent, root, 1
            , (CommonTitleLayoutBinding) bindings[1]
            , (VideoView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is tied to no variable and only marks that a pass is due; the title
                // bar is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding's flags are non-zero or if the title bar
            // still has bindings outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((CommonTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(CommonTitleLayoutBinding TitleLayout, int fieldId) {
        // Only a whole-object change (BR._all) of the title bar sets bit 0; any other field id
        // returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock before binding means a change made during the pass
            // keeps its bit set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
