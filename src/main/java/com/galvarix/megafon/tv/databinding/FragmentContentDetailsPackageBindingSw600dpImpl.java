/*
 * Builds the package-details binding for the Sw600dp layout variant, which also has the pay-now
 * group and the description block, so all fifteen parent parameters receive views. The id table
 * gives fourteen views slots 1 to 14, and mapBindings fills a 15-entry array with the root at 0.
 * The second constructor casts each slot in the parent's parameter order. The dirty flag is
 * guarded by the instance lock: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsPackageBindingSw600dpImpl extends FragmentContentDetailsPackageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.posterView, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.viewInfoDetails, 6);
        sViewsWithIds.put(R.id.groupPayNow, 7);
        sViewsWithIds.put(R.id.layoutDescription, 8);
        sViewsWithIds.put(R.id.textPromoInfo, 9);
        sViewsWithIds.put(R.id.viewPersonalOffer, 10);
        sViewsWithIds.put(R.id.viewAccessControls, 11);
        sViewsWithIds.put(R.id.descriptionView, 12);
        sViewsWithIds.put(R.id.contentList, 13);
        sViewsWithIds.put(R.id.shimmer, 14);
    }

    public FragmentContentDetailsPackageBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest slot, 14, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsPackageBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[12]
            , (com.galvarix.megafon.tv.ui.view.access_controls.PayNowView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.views.shimmer.ShimmerCollectionView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[11]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView) bindings[10]
            );
        // mainContent is the slot-0 root, so clearing its tag clears the root's before setRootTag
        // attaches this binding.
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After the parent constructor the field is all ones. This sets it to 1, so a pass
                // stays pending until executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock here is the one used by both writers, so the read reflects the latest
            // invalidateAll or executeBindings.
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
        // The parent was told there are 0 observed fields, so no change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so resetting the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
