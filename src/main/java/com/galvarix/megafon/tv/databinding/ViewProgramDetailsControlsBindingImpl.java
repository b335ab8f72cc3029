/*
 * Fills the program detail controls binding from the inflated roots. mapBindings places two tagged
 * DetailsButtonView instances into slots, and the second constructor casts them into the base
 * fields. No variables are bound, so the binding cycle only sets and clears mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewProgramDetailsControlsBindingImpl extends ViewProgramDetailsControlsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ViewProgramDetailsControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots, both found by tag.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    public ViewProgramDetailsControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The schedule button is slot 0 and the favorite button slot 1. The base takes favorite
        // first, so slot 1 is passed first.
        super(bindingComponent, roots[0]
            , 0
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[0]
            );
        // Clears the tags that mapBindings used to find the buttons.
        this.buttonFavorite.setTag(null);
        this.buttonSchedule.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here only clears the flag.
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
        // Returns false, since no fields are observed.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
