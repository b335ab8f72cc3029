/*
 * Binds this variant of the series meta-data layout with the same id table, seven-slot array and
 * casts as the other implementation of ElementSeriesDetailsMetaDataBinding. That layout therefore
 * needs a LinearLayout root and six MovieDataItem views with these ids, or the casts fail. The
 * constructor hands the views to the base class and schedules one rebind. Since no variables or
 * observable fields are bound, the dirty flag is the only state: 0x1 while a rebind is pending and
 * 0 after executeBindings.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class ElementSeriesDetailsMetaDataBindingSw600dpImpl extends ElementSeriesDetailsMetaDataBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Root in slot 0, ids in slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.movieDataActors, 1);
        sViewsWithIds.put(R.id.movieDataDirectors, 2);
        sViewsWithIds.put(R.id.movieDataCountry, 3);
        sViewsWithIds.put(R.id.movieDataYear, 4);
        sViewsWithIds.put(R.id.movieDataQuality, 5);
        sViewsWithIds.put(R.id.movieDataParentLevel, 6);
    }

    public final android.widget.LinearLayout mboundView0;

    public ElementSeriesDetailsMetaDataBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots for the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ElementSeriesDetailsMetaDataBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 1, 3, 2, 6, 5, 4 turns table order into the alphabetical superclass order, so
        // parent level from slot 6 becomes the fourth argument.
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores the binding on the root so the root can be traced back to it.
        setRootTag(root);
        // The first rebind is scheduled here, so hasPendingBindings is true until it runs.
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
            // The flag is read under the lock that its writers also hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any id, yet keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
