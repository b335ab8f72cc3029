/*
 * Binds a content tile by walking the root view with mapBindings. sViewsWithIds places nine
 * id-tagged views in slots 1 to 9 of a ten-slot array, and slot 0 holds the root FrameLayout,
 * which is kept in mboundView0 because the parent has no field for it. There are no variables or
 * observed fields, so executeBindings only clears the dirty flag set at construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemTileDelegateBindingImpl extends ViewItemTileDelegateBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutImage, 1);
        sViewsWithIds.put(R.id.imagePoster, 2);
        sViewsWithIds.put(R.id.textParentalRating, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.stickerTile, 5);
        sViewsWithIds.put(R.id.textTitle, 6);
        sViewsWithIds.put(R.id.textDescription, 7);
        sViewsWithIds.put(R.id.textOwnership, 8);
        sViewsWithIds.put(R.id.imageOwnership, 9);
    }
    /**
     * The root view from slot 0.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ViewItemTileDelegateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // Ten slots: the root plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ViewItemTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                           View root,
                                           Object[] bindings) {
        // The parent takes imageOwnership first, so slot 9 is cast before slot 2. After that come
        // 1, 4, 5, 7, 8, 3 and 6, following the parent's parameter order. A layout view of the
        // wrong type throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[4]
                , (com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, then registers this binding on the root view and marks it dirty
        // so a first rebind is requested.
        this.mboundView0.setTag(null);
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
        // Returns true until executeBindings has run once after the last invalidateAll.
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
