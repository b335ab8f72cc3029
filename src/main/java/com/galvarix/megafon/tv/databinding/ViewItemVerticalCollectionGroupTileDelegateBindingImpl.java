/*
 * Wires the collection group tile layout to its abstract binding. mapBindings walks the root into
 * a seven-slot array, with the root at slot 0 and six id-matched views at slots 1–6, and the
 * second constructor casts the slots into the parent's fields. There are no variables or
 * observable fields, so setVariable stores nothing and onFieldChange ignores changes.
 * executeBindings just clears the dirty flag that invalidateAll sets.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class ViewItemVerticalCollectionGroupTileDelegateBindingImpl extends ViewItemVerticalCollectionGroupTileDelegateBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageHeader1, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageHeader2, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContainer, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageTile, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textStub, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textTitle, 6);
    }

    public ViewItemVerticalCollectionGroupTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalCollectionGroupTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // layoutImageContainer sits at slot 3 and imageTile at slot 4, yet imageTile is passed
        // third, ahead of the container, because the arguments follow the parent's parameter
        // order. Keep both in step with the id table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.layoutRoot.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for every variableId while keeping no value.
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
