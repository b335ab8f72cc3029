/*
 * Builds the program details binding from an inflated root. mapBindings fills a 13-slot array, and
 * the second constructor casts slots 1 to 12 into the inherited fields. It keeps slot 0, the root
 * FrameLayout, in mboundView0, then tags the root and marks the binding dirty. Dirty state lives
 * in mDirtyFlags under this object's lock, and with no variables or observable fields,
 * executeBindings only resets it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsProgramBindingImpl extends FragmentContentDetailsProgramBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ID-to-slot table has no entry for the root, because mapBindings always puts the root
        // in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.posterView, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.viewInfoDetails, 7);
        sViewsWithIds.put(R.id.viewDetailsControls, 8);
        sViewsWithIds.put(R.id.viewPromoPersonalOffer, 9);
        sViewsWithIds.put(R.id.viewAccessControls, 10);
        sViewsWithIds.put(R.id.descriptionView, 11);
        sViewsWithIds.put(R.id.crossSaleFrame, 12);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentContentDetailsProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the 12 IDs listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is tracked. Slot order differs from
        // argument order: for example, appBarLayout is in slot 2 but is the first argument.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[11]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[10]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.ProgramDetailsControlsView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView) bindings[9]
            );
        // The base class has no field for the root FrameLayout, so it is kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means a pass is pending. requestRebind below schedules it after the lock
                // is released.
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
            // No variables exist, so the argument is discarded and true is returned for every id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
