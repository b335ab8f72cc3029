/*
 * Binds a dialog layout whose LinearLayout root holds a toolbar, an email field, the
 * checkAcceptAds checkbox and a proceed button, and hands the four views to
 * DialogProfileEmailSettingsBinding. The constructor maps them into a five-slot array, clears the
 * root's tag, ties the binding to the root and requests a rebind. executeBindings then just clears
 * the dirty flag, as this binding has no variables.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public class DialogProfileEmailSettingsBindingImpl extends DialogProfileEmailSettingsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so four ids need a five-entry array from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.editEmail, 2);
        sViewsWithIds.put(R.id.checkAcceptAds, 3);
        sViewsWithIds.put(R.id.buttonProceed, 4);
    }
    public final LinearLayout mboundView0;

    public DialogProfileEmailSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogProfileEmailSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. Slot 4 (buttonProceed) is
        // passed first and slot 1 (toolbar) last.
        super(bindingComponent, root, 0
            , (ButtonWithProgress) bindings[4]
            , (AppCompatCheckBox) bindings[3]
            , (UpperHintEditText) bindings[2]
            , (CustomToolbar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single bit 0x1 marks the one dirty state this binding tracks.
                // hasPendingBindings reports true until executeBindings resets it to 0.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Its initializer runs after super() returns, so the constructor's invalidateAll call replaces
     * all ones with 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variableId, so no layout variable can be set on this binding.
        return false;
    }
}
