/*
 * Exposes an inflated player control layout as typed view fields: brightness and volume progress
 * controls, rewind and forward areas, and a lock progress bar. The first constructor has
 * mapBindings fill a twelve-slot array from the root views, then delegates to the second
 * constructor, which hands most slots to the base class. No variables are bound, so rebinding only
 * sets and clears mDirtyFlags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPlayerVolumeBrightnessControlBindingImpl extends ViewPlayerVolumeBrightnessControlBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots, 3 to 11, in the bindings array. Slots 0 to 2 have no entry, so
     * mapBindings finds those three views through their tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.brightnessProgress, 3);
        sViewsWithIds.put(R.id.volumeProgress, 4);
        sViewsWithIds.put(R.id.viewRewind, 5);
        sViewsWithIds.put(R.id.seekRewindIndicator, 6);
        sViewsWithIds.put(R.id.rewindIcon, 7);
        sViewsWithIds.put(R.id.viewForward, 8);
        sViewsWithIds.put(R.id.seekForwardIndicator, 9);
        sViewsWithIds.put(R.id.forwardIcon, 10);
        sViewsWithIds.put(R.id.lockProgressBar, 11);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ViewPlayerVolumeBrightnessControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 12 is the size of the slot array and has to cover the highest slot used, which
        // is 11.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
    }
    public ViewPlayerVolumeBrightnessControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 comes first, then
        // slot 10, then the FrameLayout from slot 2. The 0 is the local field count, since nothing
        // is observed.
        super(bindingComponent, roots[0]
            , 0
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerProgressControlView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerProgressControlView) bindings[4]
            );
        // Clears the tags on the views that were found by tag, now that they are mapped.
        this.lockLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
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
            // The field starts as all ones, so this returns true until the first executeBindings
            // runs.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
