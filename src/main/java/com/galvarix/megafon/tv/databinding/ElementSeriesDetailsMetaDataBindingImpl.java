/*
 * Binds the series meta-data layout to a LinearLayout root with six MovieDataItem views. The id
 * table fixes each view's slot, mapBindings fills a seven-slot array, and the second constructor
 * casts the slots into the superclass fields. No variables or observable fields are bound. The
 * dirty flag is set to 0x1 on construction and cleared by executeBindings, and hasPendingBindings
 * reports only that.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class ElementSeriesDetailsMetaDataBindingImpl extends ElementSeriesDetailsMetaDataBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root; the six ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.movieDataActors, 1);
        sViewsWithIds.put(R.id.movieDataDirectors, 2);
        sViewsWithIds.put(R.id.movieDataCountry, 3);
        sViewsWithIds.put(R.id.movieDataYear, 4);
        sViewsWithIds.put(R.id.movieDataQuality, 5);
        sViewsWithIds.put(R.id.movieDataParentLevel, 6);
    }

    public final android.widget.LinearLayout mboundView0;

    public ElementSeriesDetailsMetaDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: one root and six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ElementSeriesDetailsMetaDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3, 2, 6, 5, 4 map to actors, country, directors, parent level, quality and
        // year; for example, movieDataYear is registered as slot 4 but is the last argument.
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.MovieDataItem) bindings[4]
            );
        // The cast throws ClassCastException if the root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; nonzero means a rebind is pending.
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
        // Any id is accepted and reported as set without being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
