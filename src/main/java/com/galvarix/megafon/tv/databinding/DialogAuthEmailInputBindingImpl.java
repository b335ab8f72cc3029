/*
 * Builds the email input dialog binding from one root. mapBindings fills six slots, five through
 * the id table and slot 0 through its binding tag, and the second constructor casts them into the
 * base fields. No variables or observed fields exist, so executeBindings only clears the dirty
 * bitmask set at construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class DialogAuthEmailInputBindingImpl extends DialogAuthEmailInputBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.check_accept_ads maps to 5, so bindings[5] becomes the AppCompatCheckBox
     * checkAcceptAds; the table must stay in step with the casts below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.edit_email, 3);
        sViewsWithIds.put(R.id.button_proceed, 4);
        sViewsWithIds.put(R.id.check_accept_ads, 5);
    }
    public final android.widget.LinearLayout mboundView0;

    public DialogAuthEmailInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogAuthEmailInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.UpperHintEditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag used to find this view, then setRootTag records this binding on
        // the root view.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, since the super call passes 0, so no change ever
     * arrives here and no rebind is requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
