/*
 * Concrete binding for tra_fragment_layout: it finds the views once, then keeps selectVideoTv's
 * enabled state in step with isConnect. A change to isConnect or a full invalidate sets bits in
 * mDirtyFlags under the object's lock and asks for a rebind. executeBindings later takes and
 * clears those bits in one locked step and applies only the updates they cover. The flag field
 * starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before the first
 * pass.
 */
package com.quaritor.transfe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritor.transfe.BR;
import com.quaritor.transfe.R;

public class TraFragmentLayoutBindingImpl extends TraFragmentLayoutBinding  {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is select_video_tv, bound through its tag because isConnect drives it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_img, 2);
        sViewsWithIds.put(R.id.scan_tv, 3);
        sViewsWithIds.put(R.id.second_step_right_tv, 4);
        sViewsWithIds.put(R.id.wifi_name_tv, 5);
    }
    @NonNull
    private final View mboundView0;

    public TraFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size: the root at 0, selectVideoTv at 1 and the four id-mapped
        // views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TraFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // The root is kept apart from the typed fields. Its tag and selectVideoTv's are cleared
        // once mapBindings has read them. setRootTag then links the root to this binding.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.selectVideoTv.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so selectVideoTv starts disabled while isConnect is still
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings treats
                // both bits the same way, so nothing is lost.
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
        // Only BR.isConnect is known; any other id returns false and changes nothing. A null
        // variable fails unboxing with a NullPointerException.
        if (BR.isConnect == variableId) {
            setIsConnect((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsConnect(boolean IsConnect) {
        // Stores the value, marks bit 0x1, tells listeners of the bindable property, then
        // schedules the pass that applies it to the view.
        this.mIsConnect = IsConnect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isConnect);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so none can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isConnect = mIsConnect;
        // 0x3 covers isConnect or a full invalidate; selecting videos needs a connection.
        if ((dirtyFlags & 0x3L) != 0) {
            this.selectVideoTv.setEnabled(isConnect);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isConnect
        flag 1 (0x2L): null
    flag mapping end*/
}
