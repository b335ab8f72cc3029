/*
 * Binds a vertical series tile to its inflated view tree. mapBindings fills a ten-entry array from
 * the id table, with the root layout in slot 0, and the constructor casts each slot into the
 * parent's matching field. There are no variables or observed fields, so the single dirty bit only
 * records a requested rebind: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings resets it.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemVerticalTileSeriesBindingImpl extends ViewItemVerticalTileSeriesBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // No layouts are included here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 must agree with the casts in the three-argument constructor; for example
        // viewProgressTint is put in slot 3, and bindings[3] becomes the plain View field.
        sViewsWithIds.put(R.id.layoutImageContainer, 1);
        sViewsWithIds.put(R.id.imageBackground, 2);
        sViewsWithIds.put(R.id.viewProgressTint, 3);
        sViewsWithIds.put(R.id.imagePlay, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.textParentalRating, 6);
        sViewsWithIds.put(R.id.textTitle, 7);
        sViewsWithIds.put(R.id.textDescription, 8);
        sViewsWithIds.put(R.id.discount_anchor, 9);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1;

    public ViewItemVerticalTileSeriesBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // The array holds ten entries: the root and nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ViewItemVerticalTileSeriesBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Space) bindings[9]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (RoundCornerFrameLayout) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (View) bindings[3]
                );
        // The root layout's tag is cleared before setRootTag links this binding to the root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flags all lock on this binding, so another thread never sees a
        // partly written long.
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
        // With a local field count of 0, no change report can mark anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions to run, so only the flags are reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
