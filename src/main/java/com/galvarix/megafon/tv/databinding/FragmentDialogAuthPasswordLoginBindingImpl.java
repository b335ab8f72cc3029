/*
 * Connects a password-login dialog layout to the typed fields of its abstract parent. The static
 * id-to-slot table drives mapBindings over a 7-slot array. The second constructor casts each slot,
 * keeps the root LinearLayout as mboundView0, tags the root, and calls invalidateAll. With no
 * variables, the dirty-flag cycle uses just bit 0, which is set by invalidateAll and cleared by
 * executeBindings.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentDialogAuthPasswordLoginBindingImpl extends FragmentDialogAuthPasswordLoginBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root LinearLayout, so the six ids take slots 1 to 6. Each number must equal
     * the bindings[] index used for that view in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.edit_password, 3);
        sViewsWithIds.put(R.id.retryTitle, 4);
        sViewsWithIds.put(R.id.button_proceed, 5);
        sViewsWithIds.put(R.id.button_forgot_password, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentDialogAuthPasswordLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentDialogAuthPasswordLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. The forgot-password text comes
        // first but sits in slot 6, and the toolbar comes last from slot 1. The three TextViews
        // share a type, so swapping their indices would compile and bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.UpperHintEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After the root's tag is cleared, setRootTag stores this binding on the root so it can be
        // found from that view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as accepted, even though nothing is kept, because the layout
        // declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
