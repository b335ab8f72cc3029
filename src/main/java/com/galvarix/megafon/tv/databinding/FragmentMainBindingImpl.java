/*
 * Binds the main screen, whose root is the CoordinatorLayout itself, with a banner include inside
 * the collapsing toolbar and a tabs include inside a LinearLayout. Construction maps the view tree
 * into seven slots, fills the superclass fields, adopts both includes as children and invalidates.
 * mDirtyFlags, guarded by a lock on this object, is set by invalidateAll and the onChange handlers
 * and cleared by executeBindings before the children run.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Unlike the other screens, the includes are attached to different parents. Index 1 (the
        // collapsing toolbar) holds the banner in slot 3, and index 2 (the LinearLayout) holds the
        // tabs in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_main_banner"},
            new int[] {3},
            new int[] {R.layout.layout_main_banner});
        sIncludes.setIncludes(2, 
            new String[] {"layout_main_tabs"},
            new int[] {4},
            new int[] {R.layout.layout_main_tabs});
        // Only the app bar (slot 5) and the pager (slot 6) are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.pager, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView2;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes mainContent directly, so no separate root field
        // exists.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.galvarix.megafon.tv.databinding.LayoutMainBannerBinding) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.views.ScrollControlViewPager) bindings[6]
            , (com.galvarix.megafon.tv.databinding.LayoutMainTabsBinding) bindings[4]
            );
        setContainedBinding(this.bannerLayout);
        // The tagged views at slots 0 and 1 have their lookup tags cleared once mapped.
        this.collapsingToolbar.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.tabsLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4, the bit with no child, drops any child bits before both includes
                // invalidate.
                mDirtyFlags = 0x4L;
        }
        bannerLayout.invalidateAll();
        tabsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The banner is checked before the tabs; pending work in either one makes this true.
        if (bannerLayout.hasPendingBindings()) {
            return true;
        }
        if (tabsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bannerLayout.setLifecycleOwner(lifecycleOwner);
        tabsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 goes to the banner and id 1 to the tabs. For a banner change with fieldId 0, the
        // flags become previous | 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeBannerLayout((com.galvarix.megafon.tv.databinding.LayoutMainBannerBinding) object, fieldId);
            case 1 :
                return onChangeTabsLayout((com.galvarix.megafon.tv.databinding.LayoutMainTabsBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBannerLayout(com.galvarix.megafon.tv.databinding.LayoutMainBannerBinding BannerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTabsLayout(com.galvarix.megafon.tv.databinding.LayoutMainTabsBinding TabsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared first so that a change raised during the child pass keeps its bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bannerLayout);
        executeBindingsOn(tabsLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bannerLayout
        flag 1 (0x2L): tabsLayout
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
