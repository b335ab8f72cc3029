/*
 * Maps an inflated view tree with an app bar, a collapsing toolbar, containers, a remove menu
 * item, a ViewPager2, a tab view and a toolbar onto its base fields, plus one included welcome
 * layout with its own binding. Construction runs mapBindings over eleven slots, casts them,
 * registers the included binding as contained and tags the root. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on welcomeContainer, so
 * the nested layout stays in step with this one.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_section_watching: it maps the views of the base and binds no expressions.
 */
public class FragmentSectionWatchingBindingImpl extends FragmentSectionWatchingBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The include table says the view in slot 5, layoutGuest, holds the
        // view_section_welcome include, whose binding fills slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(5,
            new String[] {"view_section_welcome"},
            new int[] {10},
            new int[] {R.layout.view_section_welcome});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 9; for example, R.id.pagerContent goes to slot 7, which is cast to
        // ViewPager2.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.coordinatorContainer, 4);
        sViewsWithIds.put(R.id.layoutGuest, 5);
        sViewsWithIds.put(R.id.menuRemove, 6);
        sViewsWithIds.put(R.id.pagerContent, 7);
        sViewsWithIds.put(R.id.tabsWatch, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentSectionWatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The slot count of 11 matches the include table size and the highest index, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentSectionWatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 10 holds the ViewSectionWelcomeBinding mapBindings created, not a view, and it
        // becomes welcomeContainer. The 0 passed up means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.views.tabs.WatchTabsView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[9]
            , (com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBinding) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Marks the welcome binding as contained by this one, so a rebind it requests is routed
        // through this parent.
        setContainedBinding(this.welcomeContainer);
        setRootTag(root);
        // This replaces the all-ones initial flags with 1, dirties the welcome binding and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated before the rebind request, so the scheduled pass finds it dirty
        // as well.
        welcomeContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only when this binding's own flag is clear; either level being dirty
        // makes the result true.
        if (welcomeContainer.hasPendingBindings()) {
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
        // The included layout receives the same owner as its parent.
        welcomeContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing first means an invalidateAll arriving while the child runs leaves a nonzero
            // flag instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the welcome layout's pending bindings within this pass.
        executeBindingsOn(welcomeContainer);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
