/*
 * Binds a dialog layout whose ConstraintLayout root holds four id-tagged views, and gives them to
 * DialogProfileTariffChangeTelephonyEnabledBinding. The constructor fills a five-slot array,
 * passes the slots in the base constructor's order, clears the root's tag, ties the binding to the
 * root and marks it dirty. executeBindings then only resets the dirty flag, since there are no
 * variables.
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

public class DialogProfileTariffChangeTelephonyEnabledBindingImpl extends DialogProfileTariffChangeTelephonyEnabledBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root occupies slot 0, so four ids need 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconInfo, 1);
        sViewsWithIds.put(R.id.labelUssdDescription, 2);
        sViewsWithIds.put(R.id.linkSendUssd, 3);
        sViewsWithIds.put(R.id.btnClose, 4);
    }
    public final ConstraintLayout mboundView0;

    public DialogProfileTariffChangeTelephonyEnabledBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogProfileTariffChangeTelephonyEnabledBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base parameters. btnClose, slot 4, goes first, and
        // linkSendUssd, slot 3, goes last.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
        // True from construction until executeBindings resets the flags to 0.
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
     * Its initializer runs after super() returns, so invalidateAll in the constructor replaces the
     * all-ones value with 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variableId, so nothing can be bound through setVariable.
        return false;
    }
}
