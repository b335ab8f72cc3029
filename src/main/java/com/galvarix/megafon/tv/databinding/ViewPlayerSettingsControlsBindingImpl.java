/*
 * Binds the seven-button controls layout through a seven-slot binding array, with every view found
 * by its tag. Each slot is cast to ImageView and passed to the base class in parameter order, and
 * then all the lookup tags are cleared. The binding is marked dirty at the end of construction,
 * but since there are no variables or expressions, executeBindings only resets the flags.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPlayerSettingsControlsBindingImpl extends ViewPlayerSettingsControlsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ViewPlayerSettingsControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Requests seven slots, indices 0 to 6. With no id map, every button must carry a binding
        // tag in the layout.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    public ViewPlayerSettingsControlsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The slot-to-field mapping is: 4 to buttonExitFullscreenEdges, 3 to
        // buttonFullscreenEdges, 5 to buttonPiPMode, 6 to buttonScreenRotation, 1 to
        // buttonShowSchedule, 2 to buttonShowSeries, and 0 to buttonShowSettings.
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[0]
            );
        // Clears the lookup tag on each of the seven buttons after mapping.
        this.buttonExitFullscreenEdges.setTag(null);
        this.buttonFullscreenEdges.setTag(null);
        this.buttonPiPMode.setTag(null);
        this.buttonScreenRotation.setTag(null);
        this.buttonShowSchedule.setTag(null);
        this.buttonShowSeries.setTag(null);
        this.buttonShowSettings.setTag(null);
        setRootTag(roots);
        // Replaces the initializer's -1L with 1 and schedules a rebind.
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
     * Holds a single dirty bit once constructed. executeBindings resets it to 0, and
     * hasPendingBindings tests it under lock.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId returns false, because the layout has no variables.
        return false;
    }
}
