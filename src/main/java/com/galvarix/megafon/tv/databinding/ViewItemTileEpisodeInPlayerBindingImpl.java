/*
 * Binds an episode tile in the player by walking the root view with mapBindings. sViewsWithIds
 * places five id-tagged views in slots 1 to 5 of a six-slot array, and slot 0 is the root
 * FrameLayout. The second constructor casts each slot to the type the parent expects. No variables
 * or observed fields exist, so the only state is the dirty flag, which executeBindings clears.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemTileEpisodeInPlayerBindingImpl extends ViewItemTileEpisodeInPlayerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textViewTitle, 1);
        sViewsWithIds.put(R.id.textViewDescription, 2);
        sViewsWithIds.put(R.id.layoutImage, 3);
        sViewsWithIds.put(R.id.imageBackground, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    public ViewItemTileEpisodeInPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                  @NonNull View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ViewItemTileEpisodeInPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root,
                                                  Object[] bindings) {
        // The casts run in the parent's parameter order: slot 4, then 3, 0, 5, 2 and 1. For
        // example, imageBackground comes from slot 4 although it is the first parameter.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the root's tag, registers the binding on the root view, and marks it dirty so a
        // first rebind is scheduled.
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
        // Returns true until the first executeBindings clears the flag.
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
