/*
 * Binds a four-view layout (ImageView, TabLayout, divider View, RecyclerView) that has no
 * variables and no observable fields. The views are collected into a four-slot array and
 * distributed to the base class fields, plus one local field for the view in slot 0. The binding
 * is then marked dirty. Because executeBindings only resets the dirty flags, a rebind changes
 * nothing on screen.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public class ViewPlayerSeriesSelectorBindingImpl extends ViewPlayerSeriesSelectorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Taken from slot 0. The base class has no named field for this view, so it is kept here.
     */
    @NonNull
    public final ImageView mboundView0;

    public ViewPlayerSeriesSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Asks mapBindings for four slots, indices 0 to 3. No ids are mapped, so each view is
        // found only through its binding tag.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    public ViewPlayerSeriesSelectorBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 2 is passed as divider, slot 3 as recyclerEpisodes and slot 1 as tabsSeasons. The
        // ImageView in slot 0 is handled separately below.
        super(bindingComponent, roots[0], 0
            , (View) bindings[2]
            , (RecyclerView) bindings[3]
            , (TabLayout) bindings[1]
            );
        // Clears the lookup tags on all four views, including mboundView0 once it has been
        // assigned.
        this.divider.setTag(null);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerEpisodes.setTag(null);
        this.tabsSeasons.setTag(null);
        setRootTag(roots);
        // Runs after the mDirtyFlags initializer, so the flags end at 1 and a rebind is requested.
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
    /**
     * Starts as -1L, is set to 1 by the constructor's invalidateAll, and drops to 0 once
     * executeBindings runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because no variables exist to set.
        return false;
    }
}
