/*
 * Wires a password-registration dialog layout to the typed fields of its parent. The static table
 * gives six view ids the slots 1 to 6, and mapBindings fills a 7-slot array from the root. The
 * second constructor casts each slot into the parent and keeps the root LinearLayout as
 * mboundView0. With no variables or observed fields, rebinding reduces to setting and clearing bit
 * 0 of mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentDialogAuthPasswordRegistrationBindingImpl extends FragmentDialogAuthPasswordRegistrationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each number here is the bindings[] index the constructor reads for that view. Slot 0 stays
     * free for the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.edit_password, 3);
        sViewsWithIds.put(R.id.button_proceed, 4);
        sViewsWithIds.put(R.id.check_agree_eula, 5);
        sViewsWithIds.put(R.id.text_eula_agree, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentDialogAuthPasswordRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the root slot plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentDialogAuthPasswordRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. The checkbox from slot 5 is passed second
        // and the toolbar from slot 1 last. The subtitle (slot 2) and the agreement label (slot 6)
        // are both TextViews, so mixing up their indices would compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.UpperHintEditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings clears the flags.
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
        // Any id is reported as set although no value is stored, because the layout has no
        // variables.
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
