/*
 * Builds the movie-details binding from an inflated view tree. The id table gives each view a
 * slot, and mapBindings fills a 14-entry array from the tree. The second constructor casts the
 * slots into the parent's fields. The root, in slot 0, becomes the parent's coordinatorLayout.
 * With no bound expressions, the dirty flag is the only state, and it is guarded by the instance
 * lock.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsMovieBindingImpl extends FragmentContentDetailsMovieBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 hold ids, and slot 0 is the root, so the array below has 14 entries. Adding a
     * view needs a new id here, a larger size and a new cast in the second constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.posterView, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scroll, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.viewInfoDetails, 7);
        sViewsWithIds.put(R.id.viewDetailsControls, 8);
        sViewsWithIds.put(R.id.viewPromoPersonalOffer, 9);
        sViewsWithIds.put(R.id.viewAccessControls, 10);
        sViewsWithIds.put(R.id.descriptionView, 11);
        sViewsWithIds.put(R.id.similarMoviesListContainer, 12);
        sViewsWithIds.put(R.id.similarMoviesList, 13);
    }

    public FragmentContentDetailsMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent's parameter order, not slot order. For example, contentLayout is
     * the third argument but reads slot 6.
     */
    public FragmentContentDetailsMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[11]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[10]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView) bindings[9]
            );
        // coordinatorLayout is the slot-0 root here, so this clears the root's tag. setRootTag
        // then attaches this binding to the root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field holds all ones after the parent constructor. This sets it to 1, which
                // is still nonzero, so hasPendingBindings reports true.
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
        // Zero observed fields were given to the parent, so no field change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass only resets the flag. hasPendingBindings stays false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
