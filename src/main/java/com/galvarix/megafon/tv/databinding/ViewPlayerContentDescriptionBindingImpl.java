/*
 * Binds the player content description layout, which has several root views. All four views are
 * found by binding tag into slots 0 to 3 and passed to ViewPlayerContentDescriptionBinding in
 * field order rather than slot order. Each tag is cleared afterwards, the roots are tagged, and
 * the binding is invalidated. Because nothing is bound to data, later rebinds only clear
 * mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPlayerContentDescriptionBindingImpl extends ViewPlayerContentDescriptionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ViewPlayerContentDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots, one per tagged view; sViewsWithIds is null, so no lookup by ID happens.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    public ViewPlayerContentDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot-to-field mapping: title is slot 0, subtitle 1, chromeCastButton 2 and close 3;
        // roots[0] serves as the base-class root.
        super(bindingComponent, roots[0], 0
            , (com.galvarix.megafon.tv.refactored.ui.player.chromecast.ChromeCastMediaRouteButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.chromeCastButton.setTag(null);
        this.close.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Tags every root view in the array with this binding, not only roots[0].
        setRootTag(roots);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
