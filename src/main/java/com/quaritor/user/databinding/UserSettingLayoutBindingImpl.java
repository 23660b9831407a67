/*
 * Implements the settings binding by resolving views into slots, tracking which variables changed
 * in a bit mask and applying them to the views in executeBindings. Each setter stores its value,
 * sets a dirty bit under the object lock, notifies observers and requests a rebind.
 * executeBindings then takes and clears the mask in one step and updates only the views whose
 * inputs changed. LogoutVisible drives the logout view's visibility, and LoginAccess drives
 * whether loginTv and portrait are enabled. Construction marks everything dirty, so the first pass
 * applies both variables.
 */
package com.quaritor.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.BR;
import com.quaritor.user.R;

public class UserSettingLayoutBindingImpl extends UserSettingLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_iv, 4);
        sViewsWithIds.put(R.id.content_tv, 5);
        sViewsWithIds.put(R.id.feedback, 6);
        sViewsWithIds.put(R.id.rl_feedback, 7);
        sViewsWithIds.put(R.id.check_update, 8);
        sViewsWithIds.put(R.id.version_img, 9);
        sViewsWithIds.put(R.id.tv_version, 10);
        sViewsWithIds.put(R.id.rl_check_update, 11);
        sViewsWithIds.put(R.id.about, 12);
        sViewsWithIds.put(R.id.rl_about, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserSettingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, covering slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserSettingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must match sViewsWithIds; for example, about comes from slot 12 because
        // R.id.about maps to 12.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.quaritor.common.wiget.LeftImageRightNameTextView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        this.loginTv.setTag(null);
        this.logout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.portrait.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is not a variable bit, but both executeBindings masks include it (0x4 & 0x5
                // and 0x4 & 0x6 are both nonzero), so this one bit makes both blocks run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock because setters may change the mask from another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare. A value that is not a Boolean throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.LogoutVisible == variableId) {
            setLogoutVisible((Boolean) variable);
        }
        else if (BR.LoginAccess == variableId) {
            setLoginAccess((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogoutVisible(@Nullable Boolean LogoutVisible) {
        this.mLogoutVisible = LogoutVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this @Bindable property react before the views are rebound.
        notifyPropertyChanged(BR.LogoutVisible);
        super.requestRebind();
    }
    @Override
    public void setLoginAccess(@Nullable Boolean LoginAccess) {
        this.mLoginAccess = LoginAccess;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.LoginAccess);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count is 0), so there is never a change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter that runs during binding sets
        // a new bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean logoutVisible = mLogoutVisible;
        boolean logoutVisibleGetValue = false;
        // INVISIBLE rather than GONE, so a hidden logout view still takes up its space.
        int logoutVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean loginAccess = mLoginAccess;
        boolean loginAccessGetValue = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null LogoutVisible stays false, so the logout view is hidden.
                if (logoutVisible != null) {
                    // read LogoutVisible.getValue()
                    logoutVisibleGetValue = logoutVisible.booleanValue();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(logoutVisibleGetValue) {
                        // Bits 0x10 and 0x8 record the branch taken in the local copy only;
                        // mDirtyFlags is not changed.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read LogoutVisible.getValue() ? View.VISIBLE : View.INVISIBLE
            logoutVisibleViewVISIBLEViewINVISIBLE = ((logoutVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (loginAccess != null) {
                    // read LoginAccess.getValue()
                    loginAccessGetValue = loginAccess.booleanValue();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(loginAccessGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Example: after setLoginAccess(null) the mask is 0x2, and 0x2 & 0x6 is nonzero, so both
        // views are disabled; 0x2 & 0x5 is 0, so the logout view is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loginTv.setEnabled(loginAccessGetValue);
            this.portrait.setEnabled(loginAccessGetValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.logout.setVisibility(logoutVisibleViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LogoutVisible
        flag 1 (0x2L): LoginAccess
        flag 2 (0x4L): null
        flag 3 (0x8L): LogoutVisible ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): LogoutVisible ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): LoginAccess
        flag 6 (0x40L): LoginAccess
    flag mapping end*/
}
