/*
 * Binds a three-view layout of two ImageView arrows and a title TextView, using an array of root
 * views. The views are found by tag in a three-slot array and passed to the base class. Their tags
 * are then cleared and the binding is marked dirty. There are no variables or observed fields, so
 * executeBindings only resets the flags.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPlayerSwipeHintBindingImpl extends ViewPlayerSwipeHintBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ViewPlayerSwipeHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Requests three slots from mapBindings, each filled through a binding tag.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public ViewPlayerSwipeHintBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0 becomes arrowLeft, slot 2 arrowRight and slot 1 title. So the TextView sits
        // between the two arrows in slot order, and swapping these slots would make a cast fail.
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the lookup tags of all three views.
        this.arrowLeft.setTag(null);
        this.arrowRight.setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        // Runs after the field initializer, leaving the dirty flags at 1 with a rebind requested.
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
     * Changes from -1L to 1 during construction, then to 0 in executeBindings, after which
     * hasPendingBindings returns false.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
}
