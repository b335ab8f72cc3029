/*
 * Builds the episode tile binding by resolving seventeen views in one mapBindings pass and passing
 * them to the abstract parent. The id table assigns slots 1–16 and the root takes slot 0, which
 * gives the array size of 17 used by the two-argument constructor. After the casts, the
 * constructor tags the root, sets the single dirty bit and requests a rebind. Because the layout
 * binds no variables, executeBindings makes no view updates and only resets the flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class ViewItemVerticalEpisodeTileDelegateBindingImpl extends ViewItemVerticalEpisodeTileDelegateBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps sixteen view ids to slots 1–16. Adding a view needs a new unique slot, a larger count
     * than the 17 below, and a matching cast in the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContainer, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageTile, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageBlackout, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.viewUpperGradient, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.viewBottomGradient, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.viewPlayTint, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imagePlay, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.progressBar, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textParentalRating, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textSticker, 10);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageFavorite, 11);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textStub, 12);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutDescription, 13);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textTitle, 14);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textDescription, 15);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageSelectionState, 16);
    }

    public ViewItemVerticalEpisodeTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalEpisodeTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters. For example, imageBlackout (slot 3) comes
        // first and imagePlay (slot 7) third, and the View-typed slots 5, 6 and 4 come last for
        // viewBottomGradient, viewPlayTint and viewUpperGradient.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from racing with hasPendingBindings and executeBindings;
        // requestRebind is called after the lock is released.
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
