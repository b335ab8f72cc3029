/*
 * Binds the default TV tile layout, whose root FrameLayout in slot 0 includes view_tv_tile; that
 * binding sits in slot 1 and becomes content. Nothing is bound at this level, so the dirty flag
 * only records that a pass is due. Each invalidate, pending check and execution is passed on to
 * content.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TileTvBindingImpl extends TileTvBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include is declared on slot 0, the root itself, and no views are looked up by id, so
        // sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"view_tv_tile"}, new int[] {1},
            new int[] {com.galvarix.megafon.tv.R.layout.view_tv_tile});
        sViewsWithIds = null;
    }
    public final android.widget.FrameLayout mboundView0;

    public TileTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TileTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // content is cast from slot 1, the binding created for the include.
        super(bindingComponent, root, 1
            , (com.galvarix.megafon.tv.databinding.ViewTvTileBinding) bindings[1]
            );
        // Registers content as a child binding before the first pass is queued below.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // content is invalidated as well, so both levels rebind on the next pass.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has flags set; otherwise the answer comes from content.
        return content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every local field, so reports about content never set a flag here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The pass only clears the flag and runs content's pending bindings.
        executeBindingsOn(content);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
