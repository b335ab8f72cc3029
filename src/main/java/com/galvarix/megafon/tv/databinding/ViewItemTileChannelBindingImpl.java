/*
 * Connects a channel tile layout to a binding object. The first constructor walks the root view
 * with mapBindings, using sViewsWithIds to place eight id-tagged views in slots 1 to 8 of a
 * nine-slot array. The second constructor casts each slot into the parent's view fields. The
 * binding declares no variables and observes no fields, so a rebind only clears mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemTileChannelBindingImpl extends ViewItemTileChannelBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_background, 1);
        sViewsWithIds.put(R.id.textParentalRating, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.image_paid_icon, 4);
        sViewsWithIds.put(R.id.image_play_icon, 5);
        sViewsWithIds.put(R.id.text_title, 6);
        sViewsWithIds.put(R.id.text_subtitle, 7);
        sViewsWithIds.put(R.id.image_recorded_icon, 8);
    }

    public ViewItemTileChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // The count 9 is the highest slot, 8, plus one, so every slot in sViewsWithIds fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ViewItemTileChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                          View root,
                                          Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: slot 1 comes
        // first, then 4, 5, 8 and 0. A layout view of another type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[0]
                , (com.galvarix.megafon.tv.ui.view.CircularProgressBar) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.galvarix.megafon.tv.ui.view.UpdatingTextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the root view's tag once slot 0 is filled. setRootTag then ties this binding to
        // the root, so the binding can later be looked up from that view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and asks ViewDataBinding to schedule a rebind,
     * which ends in executeBindings resetting the flags to zero.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because mDirtyFlags is
     * non-zero until then.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, because the layout has no variables to accept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, under the same lock as invalidateAll and hasPendingBindings; no view
     * is written.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
