/*
 * Binds the player controls layout, whose seven views sit at the top level as several roots and
 * are all found by binding tag into slots 0 to 6. The constructor casts each slot, hands the views
 * to ViewPlayerControlsBinding, clears every tag, tags the roots and invalidates. No variables or
 * observed fields exist, so the binding's only runtime state is mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPlayerControlsBindingImpl extends ViewPlayerControlsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ViewPlayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Seven slots, one for each tagged view, with no ID table.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    public ViewPlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots run in reverse of field order: textRewind 0, textForward 1, rewind10sec 2, rewind
        // 3, playPause 4, forward 5 and forward10sec 6.
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        // Every view here came from a binding tag, so all seven have their tags cleared.
        this.forward.setTag(null);
        this.forward10sec.setTag(null);
        this.playPause.setTag(null);
        this.rewind.setTag(null);
        this.rewind10sec.setTag(null);
        this.textForward.setTag(null);
        this.textRewind.setTag(null);
        setRootTag(roots);
        // Runs last so that the all-ones start value becomes 0x1 and a first rebind is requested.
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

    /**
     * Returns false for any id, so setting a variable on this binding never takes effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
