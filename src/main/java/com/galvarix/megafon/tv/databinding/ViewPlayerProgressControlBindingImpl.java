/*
 * Binds the player progress control, a layout with several root views that are all found by
 * binding tag: topIcon in slot 0, controlProgressBar in 1 and bottomIcon in 2. The constructor
 * passes them to ViewPlayerProgressControlBinding, clears each tag, tags the roots and
 * invalidates. With no variables or observed fields, executeBindings only resets mDirtyFlags, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPlayerProgressControlBindingImpl extends ViewPlayerProgressControlBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ViewPlayerProgressControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots, one per tagged view; sViewsWithIds is null because nothing is looked up by
        // ID.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public ViewPlayerProgressControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.ControlProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[0]
            );
        this.bottomIcon.setTag(null);
        this.controlProgressBar.setTag(null);
        this.topIcon.setTag(null);
        setRootTag(roots);
        // Called last, so the dirty flag, set to all ones by its initializer after super returned,
        // becomes 0x1 and a rebind is requested.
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
