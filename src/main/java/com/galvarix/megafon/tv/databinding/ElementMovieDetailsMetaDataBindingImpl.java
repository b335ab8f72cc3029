/*
 * Binds the movie meta-data layout to a LinearLayout root with five MovieDataItem views. The id
 * table fixes each view's slot, mapBindings fills a six-slot array, and the second constructor
 * casts the slots into the superclass fields. No variables or observable fields are bound. The
 * dirty flag goes from 0x1 after construction to 0 after executeBindings, and that change is all
 * hasPendingBindings reports.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class ElementMovieDetailsMetaDataBindingImpl extends ElementMovieDetailsMetaDataBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is left for the root; each id here claims slots 1 through 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.movieDataActors, 1);
        sViewsWithIds.put(R.id.movieDataDirectors, 2);
        sViewsWithIds.put(R.id.movieDataGrossBudget, 3);
        sViewsWithIds.put(R.id.movieDataQuality, 4);
        sViewsWithIds.put(R.id.movieDataDuration, 5);
    }

    public final android.widget.LinearLayout mboundView0;

    public ElementMovieDetailsMetaDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five MovieDataItem ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ElementMovieDetailsMetaDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Maps table slots to superclass arguments: 1 to actors, 2 to directors, 5 to duration, 3
        // to gross budget and 4 to quality; for example, movieDataDuration is registered as slot 5
        // yet is the third view argument.
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[4]
            );
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so that hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set; it stands for a single pending rebind.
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
        // Returns true for any id without keeping the value.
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
            // No expressions are bound, so resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
