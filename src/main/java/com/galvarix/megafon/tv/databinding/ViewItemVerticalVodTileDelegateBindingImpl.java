/*
 * Turns an inflated tile layout into typed view references. mapBindings walks the tree once and
 * fills a 19-slot array from the root's binding tag and the static id table. The constructor then
 * casts those slots into the parent's final fields. Nothing is bound to data, so the other methods
 * only keep a one-bit dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemVerticalVodTileDelegateBindingImpl extends ViewItemVerticalVodTileDelegateBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot. Ids fill slots 1 to 18 and slot 0 is the tagged root, so
        // every index here must stay below the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutImageContainer, 1);
        sViewsWithIds.put(R.id.imageTile, 2);
        sViewsWithIds.put(R.id.imageBlackout, 3);
        sViewsWithIds.put(R.id.viewUpperGradient, 4);
        sViewsWithIds.put(R.id.viewBottomGradient, 5);
        sViewsWithIds.put(R.id.viewPlayTint, 6);
        sViewsWithIds.put(R.id.imagePlay, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.textParentalRating, 9);
        sViewsWithIds.put(R.id.textSticker, 10);
        sViewsWithIds.put(R.id.imageFavorite, 11);
        sViewsWithIds.put(R.id.imageOwned, 12);
        sViewsWithIds.put(R.id.textStub, 13);
        sViewsWithIds.put(R.id.layoutDescription, 14);
        sViewsWithIds.put(R.id.textTitle, 15);
        sViewsWithIds.put(R.id.textDescription, 16);
        sViewsWithIds.put(R.id.textOwnership, 17);
        sViewsWithIds.put(R.id.imageSelectionState, 18);
    }

    public ViewItemVerticalVodTileDelegateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 equals the root plus the 18 id entries; adding a view to the table means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalVodTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: the first
        // argument is slot 3, which the table gives to imageBlackout. The 0 is the number of
        // observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Only the root carried a binding tag, and clearing it after lookup frees the view's plain
        // tag. setRootTag then stores this binding on the root.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 with a rebind scheduled, so hasPendingBindings reports true until
        // the first executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can dirty the binding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; the layout has no expressions, so the views are never written
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
