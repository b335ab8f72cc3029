/*
 * Connects the schedule selector layout, built from an array of root views, to
 * ViewScheduleSelectorBinding. There is no id table, so mapBindings locates all five views by
 * binding tag. The constructor casts them into fields, clears each tag, records the roots and
 * marks the binding dirty. No variables or observed fields exist, so a rebind does no view work.
 */
package com.galvarix.megafon.tv.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewScheduleSelectorBindingImpl extends ViewScheduleSelectorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public ViewScheduleSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    public ViewScheduleSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] roots, Object[] bindings) {
        // The tag slots are picker 0, tabsSchedule 1, divider 2, recycler 3 and progressView 4. A
        // cast against the wrong slot fails here with ClassCastException.
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.divider.setTag(null);
        this.picker.setTag(null);
        this.progressView.setTag(null);
        this.recycler.setTag(null);
        this.tabsSchedule.setTag(null);
        setRootTag(roots);
        // Sets the flag and requests a rebind; the flag stays non-zero until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
