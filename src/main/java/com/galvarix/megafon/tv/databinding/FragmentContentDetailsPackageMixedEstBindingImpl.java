/*
 * Resolves the views of the details layout from an inflated root and keeps the binding's dirty
 * state. The public constructor calls mapBindings to scan the hierarchy into a 17-slot array. The
 * second constructor casts each slot into the base-class fields, tags the root and marks
 * everything dirty. The layout has no variables or observable fields, so executeBindings only
 * clears the flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsPackageMixedEstBindingImpl extends FragmentContentDetailsPackageMixedEstBinding  {

    /**
     * Null because the layout pulls in no other layouts through include tags.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is left for the root, so the
        // 16 IDs plus the root give the 17 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.posterView, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.layoutPackageContentContainer, 6);
        sViewsWithIds.put(R.id.viewInfoDetails, 7);
        sViewsWithIds.put(R.id.layoutAccess, 8);
        sViewsWithIds.put(R.id.viewAccessControls, 9);
        sViewsWithIds.put(R.id.textAccessTop, 10);
        sViewsWithIds.put(R.id.textAccessBottom, 11);
        sViewsWithIds.put(R.id.descriptionView, 12);
        sViewsWithIds.put(R.id.textTitleCollection, 13);
        sViewsWithIds.put(R.id.recyclerContent, 14);
        sViewsWithIds.put(R.id.shimmer, 15);
        sViewsWithIds.put(R.id.textDiscount, 16);
    }

    public FragmentContentDetailsPackageMixedEstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and places every view whose ID appears in
        // sViewsWithIds into its slot. The size 17 must cover the highest slot, which is 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsPackageMixedEstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.views.shimmer.ShimmerGridView) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[9]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[7]
            );
        // Clears the tag the root carried from the layout. setRootTag then stores this binding on
        // the root, so the binding can be found from the view.
        this.substrateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending. One bit is enough because there is
                // nothing else to track.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the pass does not hold this object's monitor.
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
        // The layout declares no variables, so nothing is stored and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never asks for a rebind.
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
