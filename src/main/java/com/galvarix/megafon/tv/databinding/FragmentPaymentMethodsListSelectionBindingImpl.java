/*
 * Binds the views of the payment-methods selection layout through Android data binding. A static
 * table maps eight view ids to slots 1 to 8 of a nine-slot array, which mapBindings fills from the
 * inflated root. The second constructor casts each slot into the parent's fields and keeps slot 0
 * as the root FrameLayout. The layout has no variables and no observed fields, so rebinding only
 * moves a dirty flag. invalidateAll sets the flag and requests a rebind, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it, each under the same lock.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentPaymentMethodsListSelectionBindingImpl extends FragmentPaymentMethodsListSelectionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the array slot that the constructor casts. For example, R.id.addCard goes
        // to slot 8, which becomes the first FloatingActionButton argument, so changing a number
        // here means changing the matching cast.
        sViewsWithIds.put(android.R.id.list, 1);
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
        sViewsWithIds.put(R.id.deleteProgress, 4);
        sViewsWithIds.put(R.id.shadowLayer, 5);
        sViewsWithIds.put(R.id.addPaymentMethodMenu, 6);
        sViewsWithIds.put(R.id.addMsisdn, 7);
        sViewsWithIds.put(R.id.addCard, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentPaymentMethodsListSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, plus the eight mapped ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPaymentMethodsListSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.getbase.floatingactionbutton.FloatingActionsMenu) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout before setRootTag records this binding against
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is still pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, yet every id is reported as set, so a caller never
        // sees a rejection.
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
            // With no expressions to evaluate, running the bindings only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
