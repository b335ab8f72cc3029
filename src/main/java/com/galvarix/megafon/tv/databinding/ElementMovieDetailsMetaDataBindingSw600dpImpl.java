/*
 * Binds this variant of the movie meta-data layout with the same id table, slot count and casts as
 * the other implementation of ElementMovieDetailsMetaDataBinding. Both therefore need a
 * LinearLayout root and five MovieDataItem views with these ids, or the casts fail. mapBindings
 * fills six slots, and the constructor passes them to the base class. The dirty flag, set to 0x1
 * by invalidateAll and cleared by executeBindings, is the only state, since no variables or
 * observable fields are bound.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class ElementMovieDetailsMetaDataBindingSw600dpImpl extends ElementMovieDetailsMetaDataBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 5; slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.movieDataActors, 1);
        sViewsWithIds.put(R.id.movieDataDirectors, 2);
        sViewsWithIds.put(R.id.movieDataGrossBudget, 3);
        sViewsWithIds.put(R.id.movieDataQuality, 4);
        sViewsWithIds.put(R.id.movieDataDuration, 5);
    }

    public final android.widget.LinearLayout mboundView0;

    public ElementMovieDetailsMetaDataBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: one root and five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ElementMovieDetailsMetaDataBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 1, 2, 5, 3, 4 turns table order into the alphabetical superclass order, so
        // duration from slot 5 lands in the third argument.
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores the binding on the root so the root can be traced back to it.
        setRootTag(root);
        // Starts with a pending rebind, so the first executeBindings clears the flag.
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
            // The flag is read under the lock shared with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set, although nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never triggers a rebind.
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
