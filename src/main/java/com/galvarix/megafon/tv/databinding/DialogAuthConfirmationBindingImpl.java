/*
 * Maps an auth confirmation dialog layout with one root into thirteen slots and casts them into
 * the base fields. Slots 1 to 12 come from the static id table. Slot 0 is a LinearLayout reached
 * by its binding tag and kept here. With no variables or observed fields, the dirty flags only
 * track whether the first executeBindings has run.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class DialogAuthConfirmationBindingImpl extends DialogAuthConfirmationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.button_confirm maps to 7, and bindings[7] is cast to ButtonWithProgress and passed as
     * the first view argument, buttonConfirm. R.id.toolbar maps to 1, the last argument.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.text_confirmation_title, 2);
        sViewsWithIds.put(R.id.text_confirmation_desc, 3);
        sViewsWithIds.put(R.id.inputContainer, 4);
        sViewsWithIds.put(R.id.edit_confirmation_code, 5);
        sViewsWithIds.put(R.id.codeLifetimeCountdown, 6);
        sViewsWithIds.put(R.id.button_confirm, 7);
        sViewsWithIds.put(R.id.checkbox_layout, 8);
        sViewsWithIds.put(R.id.check_agree_offer, 9);
        sViewsWithIds.put(R.id.text_eula_agree, 10);
        sViewsWithIds.put(R.id.button_show_eula, 11);
        sViewsWithIds.put(R.id.button_resend, 12);
    }
    /**
     * Held only by this class, since the base binding has no field for it; its tag is reset after
     * mapping.
     */
    public final android.widget.LinearLayout mboundView0;

    public DialogAuthConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots cover indices 0 through 12, the largest value in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public DialogAuthConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.UpperHintEditText) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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

    /**
     * True from construction until executeBindings first runs, because the field starts as all
     * ones and invalidateAll sets bit 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and stores nothing; executeBindings reads no variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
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

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
