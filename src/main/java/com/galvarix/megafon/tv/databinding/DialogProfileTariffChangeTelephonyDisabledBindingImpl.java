/*
 * Binds a dialog layout with a ConstraintLayout root and six id-tagged children, and passes them
 * to DialogProfileTariffChangeTelephonyDisabledBinding. The constructor maps a seven-slot array,
 * reorders the slots into the base constructor's parameter order, clears the root's tag, ties the
 * binding to the root and marks it dirty. Because there are no variables or observed fields,
 * executeBindings only clears that mark.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class DialogProfileTariffChangeTelephonyDisabledBindingImpl extends DialogProfileTariffChangeTelephonyDisabledBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because mapBindings puts the root in slot 0, giving 7 slots for
        // six ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconInfo, 1);
        sViewsWithIds.put(R.id.labelUssdDescription, 2);
        sViewsWithIds.put(R.id.textUssdNumber, 3);
        sViewsWithIds.put(R.id.textSmsDescription, 4);
        sViewsWithIds.put(R.id.textSmsNumber, 5);
        sViewsWithIds.put(R.id.btnClose, 6);
    }
    public final ConstraintLayout mboundView0;

    public DialogProfileTariffChangeTelephonyDisabledBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogProfileTariffChangeTelephonyDisabledBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, textUssdNumber is slot 3 but is
        // passed sixth, and btnClose is slot 6 but is passed first.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks so that hasPendingBindings and executeBindings see a consistent flag value.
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
     * Initialized right after super() returns, before the constructor body, so invalidateAll's 1
     * overwrites this all-ones value.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is rejected with false, since this layout declares no variables to
        // bind.
        return false;
    }
}
