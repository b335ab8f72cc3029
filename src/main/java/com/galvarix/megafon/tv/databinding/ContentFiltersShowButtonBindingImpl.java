/*
 * Binds a multi-root layout of four views with no variables or observable fields. The first
 * constructor lets mapBindings scan every root into a four-slot array. The second casts the slots
 * into the base class fields and marks the binding dirty. executeBindings only clears the dirty
 * flags, so a rebind changes no view.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentFiltersShowButtonBindingImpl extends ContentFiltersShowButtonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so all four views are found through their binding tags rather than by
     * id.
     */
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ContentFiltersShowButtonBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ContentFiltersShowButtonBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 3 becomes btnCollapse, 2 btnExpand, 1 textTitleRegular and 0 textTitleThin; only
        // root[0] goes to the base class as its root.
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.btnCollapse.setTag(null);
        this.btnExpand.setTag(null);
        this.textTitleRegular.setTag(null);
        this.textTitleThin.setTag(null);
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
