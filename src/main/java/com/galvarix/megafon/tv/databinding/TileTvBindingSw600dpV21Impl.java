/*
 * Binds the TV tile layout variant whose root is a CardView; the included view_tv_tile binding in
 * slot 1 becomes content. Apart from the root type, it matches the FrameLayout version, forwarding
 * invalidation, pending checks and execution to content.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TileTvBindingSw600dpV21Impl extends TileTvBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots, with the include declared on slot 0, the CardView root, and no views looked
        // up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"view_tv_tile"}, new int[] {1},
            new int[] {com.galvarix.megafon.tv.R.layout.view_tv_tile});
        sViewsWithIds = null;
    }
    public final androidx.cardview.widget.CardView mboundView0;

    public TileTvBindingSw600dpV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills two entries: the root and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TileTvBindingSw600dpV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is passed through even though onFieldChange below acts on no field.
        super(bindingComponent, root, 1
            , (com.galvarix.megafon.tv.databinding.ViewTvTileBinding) bindings[1]
            );
        // Makes content a child binding so it takes part in this binding's passes.
        setContainedBinding(this.content);
        // Slot 0 must be a CardView for this variant's layout; the cast fails otherwise.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so both levels rebind on the next pass.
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
        // Pending if this binding has flags set; otherwise content's own state decides.
        return content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change report requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing the flag, only content has bindings to run.
        executeBindingsOn(content);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
