/*
 * Binds a one-view layout whose single TextView is also its root. Unlike the array-based bindings
 * in this document, it takes a single root View. Construction maps one slot, passes it to the base
 * class, clears its tag and marks the binding dirty. There are no variables, so executeBindings
 * just resets the flags.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPlayerSubtitlesBindingImpl extends ViewPlayerSubtitlesBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ViewPlayerSubtitlesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single root View is passed, and mapBindings is asked for one slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ViewPlayerSubtitlesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to TextView. Because the constructor passes root itself as the binding's
        // root, this slot is expected to be the root view.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.textSubtitle.setTag(null);
        // Uses the single-View overload to record this binding on the root.
        setRootTag(root);
        // Sets the dirty flags to 1 and requests a rebind.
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
    /**
     * Starts at -1L, is set to 1 in the constructor and cleared to 0 by executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always returns false, because the layout has no variables.
        return false;
    }
}
