/*
 * Fills the list management fields from a layout rooted at a FrameLayout. mapBindings walks the
 * root into a 5-slot array, and the second constructor casts slots 1 to 4 into the parent fields.
 * There are no variables and no observed fields, so the binding methods only set, read and clear
 * the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FragmentPaymentMethodsListManagementBindingImpl extends FragmentPaymentMethodsListManagementBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list, empty and progress views use platform ids from android.R, while deleteProgress
        // uses an app id. The layout must carry these exact ids, or their slots stay empty.
        sViewsWithIds.put(android.R.id.list, 1);
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
        sViewsWithIds.put(R.id.deleteProgress, 4);
    }
    // views
    public final FrameLayout mboundView0;

    public FragmentPaymentMethodsListManagementBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentPaymentMethodsListManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // deleteProgress is first in the argument list but comes from slot 4, the last mapped id.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            , (CircularProgressBar) bindings[3]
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
            // Only clears the flag; no view is updated here.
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
