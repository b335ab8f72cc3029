/*
 * Binds the details controls layout by finding its four button views through their binding tags
 * and passing them to the base class, then keeps only a dirty flag. With no variables or observed
 * fields, each rebind simply clears that flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewDetailsControlsBindingImpl extends ViewDetailsControlsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null because every button is tagged, so mapBindings locates all of them
        // without id lookups.
        sViewsWithIds = null;
    }

    public ViewDetailsControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    public ViewDetailsControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The indices come from the buttons' tags: like is 0, dislike 1, offline 2 and favourite
        // 3, so the argument list is not in index order. Swapping two indices here would silently
        // wire the wrong button, because all four share one type and every cast still succeeds.
        super(bindingComponent, roots[0]
            , 0
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[2]
            );
        this.buttonDislike.setTag(null);
        this.buttonFavorite.setTag(null);
        this.buttonLike.setTag(null);
        this.buttonOffline.setTag(null);
        setRootTag(roots);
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
            // There is nothing to evaluate, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
