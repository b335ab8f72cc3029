/*
 * Builds the package-details binding for the layout that lacks the pay-now group and the
 * description block. The id table gives twelve views slots 1 to 12, and mapBindings fills a
 * 13-entry array with the root at 0. The second constructor passes null for the two missing views
 * and makes the root mainContent. Nothing is bound, so the dirty flag only tracks whether a rebind
 * pass is pending.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsPackageBindingImpl extends FragmentContentDetailsPackageBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table is separate from the Sw600dp one. Here viewPersonalOffer has slot 7 and
     * textPromoInfo slot 8, while that table gives them 10 and 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.posterView, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.viewInfoDetails, 6);
        sViewsWithIds.put(R.id.viewPersonalOffer, 7);
        sViewsWithIds.put(R.id.textPromoInfo, 8);
        sViewsWithIds.put(R.id.viewAccessControls, 9);
        sViewsWithIds.put(R.id.descriptionView, 10);
        sViewsWithIds.put(R.id.contentList, 11);
        sViewsWithIds.put(R.id.shimmer, 12);
    }

    public FragmentContentDetailsPackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot, 12, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsPackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // this layout has no groupPayNow or layoutDescription
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[10]
            , null
            , null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.views.shimmer.ShimmerCollectionView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[9]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView) bindings[7]
            );
        // mainContent came from slot 0, the root, so this clears the root's tag before setRootTag
        // attaches this binding to it.
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field is all ones after the parent constructor. This narrows it to 1, still
                // nonzero, and requestRebind then asks for a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is under the same lock as both writes, so another thread sees the current
            // value.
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
        // No observed fields exist, since the parent was given 0, so every call returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. hasPendingBindings is false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
