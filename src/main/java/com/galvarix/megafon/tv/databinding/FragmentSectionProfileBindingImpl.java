/*
 * Builds the profile section binding and keeps the nested welcome binding in step with it.
 * mapBindings fills a six-slot array from the id table and the include table, the constructor
 * casts each slot into its field, and the welcome binding is registered as contained.
 * Invalidation, pending checks, the lifecycle owner and binding execution are passed on to that
 * nested binding, and a change it reports sets dirty bit 0x1.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class FragmentSectionProfileBindingImpl extends FragmentSectionProfileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 6 matches the array given to mapBindings. The entry says the view in slot 1, the
        // app bar, contains the view_section_welcome layout, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_section_welcome"},
            new int[] {2},
            new int[] {com.galvarix.megafon.tv.R.layout.view_section_welcome});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.profileMenu, 5);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentSectionProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentSectionProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed slot 0 for the welcome binding, which is the
        // id that onFieldChange checks.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBinding) bindings[2]
            );
        this.appbar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the welcome binding as contained, so its own rebind requests go through this
        // binding.
        setContainedBinding(this.welcomeContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag. The nested binding is invalidated too, so both
                // rebind.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the welcome binding counts as pending here.
        if (welcomeContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        welcomeContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWelcomeContainer((com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeWelcomeContainer(com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBinding WelcomeContainer, int fieldId) {
        // Only field id 0, the all-fields notice, sets bit 0x1 and returns true; other ids are
        // ignored.
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then executeBindingsOn rebinds the welcome section in the same
        // pass.
        executeBindingsOn(welcomeContainer);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): welcomeContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
