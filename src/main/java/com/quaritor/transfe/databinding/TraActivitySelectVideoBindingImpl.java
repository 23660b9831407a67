/*
 * Binds the select-video layout. The static tables tell mapBindings which slot each view or
 * included layout fills, and the constructor casts those slots into the base class fields. canSend
 * is the only variable, and it drives sendBtn's enabled state. Bits in mDirtyFlags record pending
 * work until executeBindings applies it and then runs the two included bindings.
 */
package com.quaritor.transfe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.common.databinding.CommonTitleLayoutBinding;
import com.quaritor.transfe.BR;
import com.quaritor.transfe.R;

public class TraActivitySelectVideoBindingImpl extends TraActivitySelectVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 the root, 1 send_btn (bound through its tag), 2 the title include, 3 the empty-state
        // include, 4 recyclerview, 5 bottom_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes sit in the root, index 0. The three arrays run in parallel, pairing each
        // include name with its slot and layout resource.
        sIncludes.setIncludes(0,
            new String[] {"common_title_layout", "tra_no_video_place_layout"},
            new int[] {2, 3},
            new int[] {com.quaritor.common.R.layout.common_title_layout, R.layout.tra_no_video_place_layout});
        // Views that have ids but no expressions are found through this id-to-slot table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.bottom_view, 5);
    }
    @NonNull
    private final View mboundView0;

    public TraActivitySelectVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count; mapBindings fills the array by the indices set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TraActivitySelectVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of tracked local fields, matching flags 0 and 1 for the two included
        // layouts.
        super(bindingComponent, root, 2
            , (View) bindings[5]
            , (TraNoVideoPlaceLayoutBinding) bindings[3]
            , (RecyclerView) bindings[4]
            , (Button) bindings[1]
            , (CommonTitleLayoutBinding) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        // Clears the layout tag that mapBindings read, freeing the view's tag for other use.
        this.mboundView0.setTag(null);
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.placeLayout);
        this.sendBtn.setTag(null);
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with flag 3 alone, which passes the 0xC test, so the next
                // pass applies canSend whatever its last value.
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        placeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first, then the two children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return titleLayout.hasPendingBindings() || placeLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // canSend is the only variable; any other id returns false so the caller knows it was not
        // set.
        if (BR.canSend == variableId) {
            // The cast unboxes, so a null variable throws NullPointerException.
            setCanSend((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCanSend(boolean CanSend) {
        this.mCanSend = CanSend;
        synchronized(this) {
            // Sets flag 2, the canSend bit.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners registered on this binding that canSend changed.
        notifyPropertyChanged(BR.canSend);
        // Schedules a pass that will reach executeBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
        placeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields of its own, so no change ever causes a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a change arriving mid-pass sets fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so a setCanSend racing with this pass may show its
        // value now and again on the next pass.
        boolean canSend = mCanSend;
        // 0xC covers canSend or a full invalidate; send needs at least one selected video.
        if ((dirtyFlags & 0xcL) != 0) {
            this.sendBtn.setEnabled(canSend);
        }
        // The children run after this binding's own expressions.
        executeBindingsOn(titleLayout);
        executeBindingsOn(placeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): placeLayout
        flag 2 (0x4L): canSend
        flag 3 (0x8L): null
    flag mapping end*/
}
