/*
 * Binds a layout holding a player view, a frame container and three image buttons to fields, with
 * no data variables to evaluate. mapBindings fills a five-slot array from the root views, the
 * constructor casts each slot to its field, and invalidateAll marks the binding dirty so a rebind
 * is requested. executeBindings then only clears the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.lib.R;

public class ViewTrailerBindingImpl extends ViewTrailerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the play button is found by id, landing in slot 4. mapBindings fills the other four
        // slots from the views' tags, which is why those four views have their tags reset to null
        // below.
        sViewsWithIds.put(R.id.play, 4);
    }

    public ViewTrailerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Five is the slot count, covering indices 0 to 4 as cast in the other constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    public ViewTrailerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[0]
            );
        this.buttonsContainer.setTag(null);
        this.ibTrailer.setTag(null);
        this.ibVolume.setTag(null);
        this.videoView.setTag(null);
        setRootTag(roots);
        // Lowers the flag from all bits set to 1, so hasPendingBindings stays true until the first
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
