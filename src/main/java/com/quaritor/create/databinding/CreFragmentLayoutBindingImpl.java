/*
 * Binds the creation screen's layout and drives one variable, inEdit, which toggles two views. The
 * static table maps view ids to slots in the array that mapBindings fills; the constructor hands
 * those slots to the base class as typed fields. Setting inEdit or calling invalidateAll sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and applies the visibilities. Bit 0x1 means inEdit changed and bit 0x2 means everything
 * is invalid; either one makes the bound views update.
 */
package com.quaritor.create.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaritor.create.BR;
import com.quaritor.create.R;

public class CreFragmentLayoutBindingImpl extends CreFragmentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 18 come from this id table. Slots 0, 1 and 2 are not in it, and those are the
        // three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cre_portrait_iv, 3);
        sViewsWithIds.put(R.id.home_top_iv, 4);
        sViewsWithIds.put(R.id.start_create_layout, 5);
        sViewsWithIds.put(R.id.add_img, 6);
        sViewsWithIds.put(R.id.add_tv, 7);
        sViewsWithIds.put(R.id.function_layout, 8);
        sViewsWithIds.put(R.id.beauty_layout, 9);
        sViewsWithIds.put(R.id.transfer_layout, 10);
        sViewsWithIds.put(R.id.cre_material_tv, 11);
        sViewsWithIds.put(R.id.cre_edit_tv, 12);
        sViewsWithIds.put(R.id.cre_edit_img, 13);
        sViewsWithIds.put(R.id.edit_click_view, 14);
        sViewsWithIds.put(R.id.cre_recycler, 15);
        sViewsWithIds.put(R.id.cre_no_material_layout, 16);
        sViewsWithIds.put(R.id.cre_no_material_tv, 17);
        sViewsWithIds.put(R.id.cre_no_material_hint_tv, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public CreFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, covering indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CreFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.quaritor.common.wiget.LeftImageRightNameTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            );
        // Clears the tags on the three views not listed in the id table (cancel text, edit group
        // and root) once they have been collected into slots.
        this.cancelEditTv.setTag(null);
        this.editGroup.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with every binding marked dirty, so the first pass applies the visibilities for
        // the default inEdit of false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single "invalidate all" bit.
                // executeBindings tests it through the 0x3 mask together with the inEdit bit.
                mDirtyFlags = 0x2L;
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
        // inEdit is the only variable this layout declares. Any other id returns false, and the
        // value is left untouched.
        if (BR.inEdit == variableId) {
            // Unboxes the value, so a null or non-Boolean variable throws here.
            setInEdit((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInEdit(boolean InEdit) {
        // The field is written before the dirty bit is set, so a rebind that sees bit 0x1 reads
        // the new value.
        this.mInEdit = InEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inEdit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them together under the lock. A setInEdit that arrives
            // during this pass sets a fresh bit and causes another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inEdit = mInEdit;
        int inEditViewVISIBLEViewGONE = 0;
        int inEditCancelTvViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(inEdit) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read databinding {inEdit != true ? VISIBLE : View.GONE}
                inEditViewVISIBLEViewGONE = ((inEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read databinding {inEdit ? VISIBLE : View.GONE}
                inEditCancelTvViewVISIBLEViewGONE = ((inEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes to the views only when the inEdit bit or the invalidate bit was set, so a rebind
        // with neither bit set leaves the views alone.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelEditTv.setVisibility(inEditCancelTvViewVISIBLEViewGONE);
            this.editGroup.setVisibility(inEditViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
