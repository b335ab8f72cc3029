/*
 * Wires the link tile binding to an inflated view: mapBindings fills a three-slot array using the
 * id table, and the constructor casts those slots into the parent's fields. The binding observes
 * nothing and has no expressions, so a single dirty bit only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemVerticalTileLinkBindingImpl extends ViewItemVerticalTileLinkBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so null is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutImageContainer, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public long mDirtyFlags = -1;

    public ViewItemVerticalTileLinkBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Size 3 covers the root in slot 0 and the two views with ids in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ViewItemVerticalTileLinkBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
                , (RoundCornerFrameLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                );
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings return true.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing needs applying; clearing the flags makes hasPendingBindings report false until
        // the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
