/*
 * Fills the password confirmation fields from the wide-screen layout, which is rooted at a
 * FrameLayout and holds seven of the eight views. mapBindings builds an 8-slot array from the
 * root, and the second constructor casts the slots into the parent fields. It passes null where
 * this layout has no shield icon. Nothing is bound from data, so executeBindings just clears the
 * dirty flag that invalidateAll set.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FragmentPasswordConfirmationPcLockBindingSw600dpImpl extends FragmentPasswordConfirmationPcLockBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers differ from the default variant because the shield icon is absent: password
        // is slot 2 here and slot 3 there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.passwordErrorHint, 3);
        sViewsWithIds.put(R.id.retryTitle, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.btnForgotPassword, 7);
    }
    // views
    public final FrameLayout mboundView0;

    public FragmentPasswordConfirmationPcLockBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentPasswordConfirmationPcLockBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // shieldIcon receives null, so code shared with the default variant must not assume that
        // view exists.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (UpperHintEditText) bindings[2]
            , (TextView) bindings[3]
            , (CircularProgressBar) bindings[6]
            , (TextView) bindings[4]
            , null
            , (CustomToolbar) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                // Stays true from construction until the first executeBindings, and again after
                // each invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines every change because no observable fields are registered (the local field count
        // is 0).
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
