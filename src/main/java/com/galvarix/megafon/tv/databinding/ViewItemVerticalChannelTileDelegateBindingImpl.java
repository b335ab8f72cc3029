/*
 * Binds the vertical channel tile layout by finding its fourteen views in one pass and handing
 * them to the parent binding class; the layout has no data variables to apply. The static id table
 * maps thirteen view ids to array slots 1–13, mapBindings puts the root in slot 0, and the
 * three-argument constructor casts each slot into the parent's parameter order. The constructor
 * then tags the root, sets the dirty flag and requests a rebind. executeBindings only clears that
 * flag, so hasPendingBindings turns false after the first pass.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class ViewItemVerticalChannelTileDelegateBindingImpl extends ViewItemVerticalChannelTileDelegateBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to an array slot; every slot must stay below the count of 14 passed to
     * mapBindings, and slot 0 is kept for the root layout.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContainer, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContent, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageChannelPlaceholder, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageChannel, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageBlackout, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textParentalRating, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textSticker, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageFavorite, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textStub, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutDescription, 10);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textTitle, 11);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textDescription, 12);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageSelectionState, 13);
    }

    public ViewItemVerticalChannelTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalChannelTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example,
        // imageBlackout is slot 5 but comes first, and the root ConstraintLayout is slot 0 but
        // comes ninth. If a slot moves in the id table, move it here too, or a cast fails or a
        // view lands in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for any variableId, though nothing is stored.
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
