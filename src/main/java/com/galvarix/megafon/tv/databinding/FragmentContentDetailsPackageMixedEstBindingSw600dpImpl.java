/*
 * Performs the same view lookup as FragmentContentDetailsPackageMixedEstBindingImpl, for the
 * Sw600dp variant of the layout. The ID table, slot numbers and field mapping are identical, so
 * code written against the base class works with either variant. Construction scans the root into
 * a 17-slot array, casts the slots into the inherited fields, stores this binding on the root and
 * marks it dirty. Binding passes then only reset the flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentContentDetailsPackageMixedEstBindingSw600dpImpl extends FragmentContentDetailsPackageMixedEstBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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

    public FragmentContentDetailsPackageMixedEstBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root plus the 16 IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentContentDetailsPackageMixedEstBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared type. Slot 0, the root FrameLayout, becomes
        // substrateLayout.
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
        this.substrateLayout.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty and schedules a pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock used by invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so any id is accepted and the value dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with no observable fields, nothing marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset, since there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
