/*
 * Concrete binding for the introduce screen. A static table maps each view to a slot in a 12-entry
 * array that mapBindings fills by walking the inflated tree. Slot 0 is the root LinearLayout, slot
 * 1 is the included title bar, and slots 2 to 11 are the views with ids. The constructor passes
 * those slots to the parent, registers the title bar as a contained binding and marks itself
 * dirty. With no variables to apply, each pass of executeBindings clears the flags and rebinds the
 * title bar.
 */
package com.quaritor.transfe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quaritor.common.R;
import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.BR;

public class TraActivityIntroduceBindingImpl extends TraActivityIntroduceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 12 must equal the slot count given to mapBindings, which is the highest slot, 11,
        // plus one.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include hangs under slot 0 and takes slot 1; its layout id comes from the common
        // module's R, which is why the view ids below name the transfe module's R in full.
        sIncludes.setIncludes(0, 
            new String[] {"common_title_layout"},
            new int[] {1},
            new int[] {R.layout.common_title_layout});
        sViewsWithIds = new SparseIntArray();
        // These numbers are the array indexes the private constructor casts; changing one means
        // changing the matching cast.
        sViewsWithIds.put(com.quaritor.transfe.R.id.one_layout, 2);
        sViewsWithIds.put(com.quaritor.transfe.R.id.one_one_tv, 3);
        sViewsWithIds.put(com.quaritor.transfe.R.id.one_second_tv, 4);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_one_tv, 5);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_two_tv, 6);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_one_img, 7);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_three_tv, 8);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_two_img, 9);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_four_tv, 10);
        sViewsWithIds.put(com.quaritor.transfe.R.id.two_three_img, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TraActivityIntroduceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TraActivityIntroduceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the included title bar, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (CommonTitleLayoutBinding) bindings[1]
            , (TextView) bindings[10]
            , (ImageView) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[11]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[6]
            );
        // Slot 0 is the root view itself, kept so its tag can be cleared after mapping.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        // Ties this binding to the root view; it runs after every field is set and before the
        // first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 (0x2), which maps to no variable, so a pass is pending even though
                // only the title bar has work; the include is invalidated on its own.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding's flags or the included title bar's
        // bindings are outstanding.
        synchronized(this) {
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
        // Only a whole-object change (BR._all) of the title bar sets bit 0; any other field id is
        // ignored and returns false.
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
            // Flags are cleared under the lock before binding, so a change arriving during the
            // pass leaves its bit set for a later pass.
            mDirtyFlags = 0;
        }
        // Nothing here reads the flags, because the title bar is the only thing this layout has to
        // bind.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
