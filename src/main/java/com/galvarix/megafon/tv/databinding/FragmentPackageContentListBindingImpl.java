/*
 * Binds the package content list layout, which includes view_empty_package_filter as a child
 * binding. mapBindings fills six slots: the root at 0, the included binding at 1 as sIncludes sets
 * it, and four views with ids at 2 to 5. The second constructor casts them into the base fields
 * and registers the child with setContainedBinding. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each pass the call on to the child, so they also cover the
 * empty-state views.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_package_content_list: it maps the views of the base and binds no expressions.
 */
public class FragmentPackageContentListBindingImpl extends FragmentPackageContentListBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six is the total slot count; setIncludes then says the root at index 0 includes
        // view_empty_package_filter, stored in slot 1 with its layout id, which is why the views
        // with ids start at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"view_empty_package_filter"},
            new int[] {1},
            new int[] {R.layout.view_empty_package_filter});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filtersView, 2);
        sViewsWithIds.put(R.id.recyclerContent, 3);
        sViewsWithIds.put(R.id.shimmerLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentPackageContentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentPackageContentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBinding) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the included one; the overrides below then forward
        // work to it.
        setContainedBinding(this.emptyLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // 0.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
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
        // This layout binds nothing itself, so the only real work is running the child's bindings
        // now.
        executeBindingsOn(emptyLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
