/*
 * Binds an episode tile in a collection by walking the root view with mapBindings. sViewsWithIds
 * places six id-tagged views in slots 1 to 6 of a seven-slot array, and slot 0 is the root
 * ConstraintLayout. The second constructor casts the slots into the parent's fields. With no
 * variables or observed fields, executeBindings just clears the flag set at construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemTileEpisodeInCollectionBindingImpl extends ViewItemTileEpisodeInCollectionBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameImageContainer, 1);
        sViewsWithIds.put(R.id.imageBackground, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.textParentalRating, 4);
        sViewsWithIds.put(R.id.textTitle, 5);
        sViewsWithIds.put(R.id.textDescription, 6);
    }

    public ViewItemTileEpisodeInCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                      @NonNull View root) {
        // Seven slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ViewItemTileEpisodeInCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                      View root,
                                                      Object[] bindings) {
        // The parameter order puts textDescription (slot 6) before textParentalRating (4) and
        // textTitle (5). A view whose type does not match its cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the root's tag, ties the binding to the root view, and sets the dirty bit, so
        // hasPendingBindings is true until a rebind runs.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the lock shared with invalidateAll and executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
