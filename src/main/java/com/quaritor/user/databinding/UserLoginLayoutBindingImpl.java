/*
 * Concrete binding for the login layout: it maps the root ConstraintLayout and thirteen id'd views
 * into a fourteen-slot array and passes them, reordered to the parent's alphabetical parameters,
 * to the abstract parent. The layout declares no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings update no views. mDirtyFlags is the only mutable state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and both work under this
 * object's monitor.
 */
package com.quaritor.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.R;

public class UserLoginLayoutBindingImpl extends UserLoginLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered from 1; slot 0 always holds the root.
        sViewsWithIds.put(R.id.close_img, 1);
        sViewsWithIds.put(R.id.app_logo_img, 2);
        sViewsWithIds.put(R.id.phone_edit, 3);
        sViewsWithIds.put(R.id.clear_img, 4);
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.verification_edit, 6);
        sViewsWithIds.put(R.id.count_view, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.login_tv, 9);
        sViewsWithIds.put(R.id.weixin_img, 10);
        sViewsWithIds.put(R.id.protocol_layout, 11);
        sViewsWithIds.put(R.id.left_checkbox, 12);
        sViewsWithIds.put(R.id.tip_tv, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: root plus thirteen id'd views, up to index 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: appLogoImg comes first alphabetically but is
        // slot 2, while closeImg is slot 1 and goes third. A wrong index would hand a view to a
        // field of the same type with no compile error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.quaritor.user.weight.CountView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it marks a rebind as pending and requestRebind
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId; the layout has no variables to store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notification is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
