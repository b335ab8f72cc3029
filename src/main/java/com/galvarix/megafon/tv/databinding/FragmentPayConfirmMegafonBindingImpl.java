/*
 * Fills the confirmation-code fields from a layout rooted at a LinearLayout. mapBindings walks the
 * root into a 7-slot array: slot 0 for the root and slots 1 to 6 for the ids in sViewsWithIds. The
 * second constructor casts each slot to the parent's matching field. The layout has no variables,
 * so binding comes down to the dirty flag: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomEditText;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public class FragmentPayConfirmMegafonBindingImpl extends FragmentPayConfirmMegafonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.smsSentMsg, 2);
        sViewsWithIds.put(R.id.confirmationCode, 3);
        sViewsWithIds.put(R.id.timer, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
        sViewsWithIds.put(R.id.btnResend, 6);
    }
    // views
    public final LinearLayout mboundView0;

    public FragmentPayConfirmMegafonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentPayConfirmMegafonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast for btnConfirm is ButtonWithProgress because slot 5 holds that custom view.
        // Changing that view's type in the layout would make this cast throw.
        super(bindingComponent, root, 0
            , (ButtonWithProgress) bindings[5]
            , (TextView) bindings[6]
            , (CustomEditText) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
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
                // Replaces the all-ones initial value with a single bit, which is enough to mark
                // the one pending pass.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because none exist to set.
        return false;
    }
}
