/*
 * Gives the same four-slot binding as ContentFiltersShowButtonBindingImpl for the same base class.
 * Views come from binding tags across every root, and the constructor casts fill the fields. The
 * dirty bitmask is set at construction and cleared by executeBindings without touching any view.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentFiltersShowButtonBindingSw600dpImpl extends ContentFiltersShowButtonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ContentFiltersShowButtonBindingSw600dpImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings must have produced an array of at least four slots, and root must hold at least
     * one view, since root[0] becomes the base root.
     */
    public ContentFiltersShowButtonBindingSw600dpImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        // The binding tags were only needed to locate the views, so they are cleared back to null;
        // setRootTag then tags the roots with this binding so it can be retrieved from them.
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
