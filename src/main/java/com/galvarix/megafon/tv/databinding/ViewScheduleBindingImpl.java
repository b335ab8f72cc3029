/*
 * Connects the schedule layout, built from an array of root views, to ViewScheduleBinding. Because
 * sViewsWithIds is null, mapBindings finds all five views through their binding tags alone, so
 * every view's tag is cleared after it is stored. The first root becomes the binding's root, and
 * invalidateAll leaves a pending pass that only resets the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewScheduleBindingImpl extends ViewScheduleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public ViewScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View[] roots) {
        // There are 5 slots, indexed by tag: picker 0, tabsSchedulePages 1, divider 2,
        // rvSchedulePages 3 and pbSchedule 4.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    public ViewScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.divider.setTag(null);
        this.pbSchedule.setTag(null);
        this.picker.setTag(null);
        this.rvSchedulePages.setTag(null);
        this.tabsSchedulePages.setTag(null);
        // All roots are recorded, not only the roots[0] passed to the base constructor.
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
            // Any non-zero flag, set by the constructor or by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
}
