/*
 * Concrete binding for the search result tile. mapBindings fills twelve slots: the root layoutRoot
 * at 0 and the eleven id-mapped views at 1 to 11. The constructor reorders the slots into the base
 * constructor's alphabetical parameter order. No expressions or observables are bound, so the
 * single dirty bit only marks a requested pass. executeBindings just clears that bit.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemPreviewSearchTileBindingImpl extends ViewItemPreviewSearchTileBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the id map alone assigns slots.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 11 in this order; the constructor's bindings[] indexes must agree
        // with them.
        sViewsWithIds.put(R.id.layoutImage, 1);
        sViewsWithIds.put(R.id.imageChannel, 2);
        sViewsWithIds.put(R.id.imagePoster, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.imageFavorite, 5);
        sViewsWithIds.put(R.id.textParentalRating, 6);
        sViewsWithIds.put(R.id.stickerTile, 7);
        sViewsWithIds.put(R.id.textDiscount, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
        sViewsWithIds.put(R.id.textDescription, 10);
        sViewsWithIds.put(R.id.imageRecorded, 11);
    }

    public ViewItemPreviewSearchTileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 covers the root plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ViewItemPreviewSearchTileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order; for example, imageChannel
        // is slot 2 but comes first, and imageFavorite is slot 5 but comes second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Requests the first pass, replacing the all-ones initial flags with the 0x1 bit.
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
            // True from a request until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observed object reports changes.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, since no view has a bound expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because none is handled.
        return false;
    }
}
