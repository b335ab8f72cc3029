/*
 * Resolves the default TV schedule layout into the fields of FragmentTvScheduleBinding and keeps a
 * single dirty flag for ViewDataBinding. mapBindings fills a six-slot array by the ids in
 * sViewsWithIds, and the second constructor casts each slot into its field. The constructor ends
 * by marking the binding dirty. Because the layout binds no variables or expressions, the rebind
 * pass only clears that flag.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_tv_schedule: it maps the views of the base and binds no expressions.
 */
public class FragmentTvScheduleBindingImpl extends FragmentTvScheduleBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.empty, 1);
        sViewsWithIds.put(android.R.id.list, 2);
        // Three of the ids come from the platform's android.R. The view with id progress lands in
        // slot 3 and becomes the progressLoadingSchedule field.
        sViewsWithIds.put(android.R.id.progress, 3);
        sViewsWithIds.put(R.id.scheduleTabs, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentTvScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Six slots cover the root plus the five views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentTvScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[5]
            );
        // The root must be a LinearLayout; any other root type would make this cast throw.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
