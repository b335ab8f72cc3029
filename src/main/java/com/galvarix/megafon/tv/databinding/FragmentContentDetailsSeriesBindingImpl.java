/*
 * Binds a series-details screen layout to typed view references with no data expressions behind
 * them. A static table gives each view id a slot number, and mapBindings walks the inflated root
 * to fill an 18-slot array. The second constructor casts those slots into the parent's fields,
 * then starts the dirty-flag cycle. In that cycle, invalidateAll sets bit 0 and requests a rebind,
 * executeBindings clears the flags, and hasPendingBindings reports whether any bit is still set.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsSeriesBindingImpl extends FragmentContentDetailsSeriesBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no include tags to
     * resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is taken by the root
     * CoordinatorLayout, so the ids use 1 to 17, and each index must match the bindings[] index
     * cast in the constructor below.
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
        sViewsWithIds.put(R.id.seasonsLayout, 12);
        sViewsWithIds.put(R.id.seasonSelector, 13);
        sViewsWithIds.put(R.id.episodeList, 14);
        sViewsWithIds.put(R.id.progressEpisode, 15);
        sViewsWithIds.put(R.id.similarSeriesListContainer, 16);
        sViewsWithIds.put(R.id.similarSeriesList, 17);
    }

    public FragmentContentDetailsSeriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 is the root slot plus the 17 mapped ids. Adding a view to this table without
        // raising the count would give it an index outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, the fourth view argument is the root at bindings[0], and the toolbar comes
        // later from bindings[4] cast to IndexToolbar. A wrong index throws ClassCastException
        // here, or, between two same-typed RecyclerViews, silently binds the wrong list. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[10]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView) bindings[9]
            );
        // setRootTag then stores this binding on the root view, where the data binding library
        // looks it up later.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit and asks for the first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags because hasPendingBindings and executeBindings read or reset
        // it under the same monitor.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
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
