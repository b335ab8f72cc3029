/*
 * Maps the series-details episode tile onto the fields of TileSeriesDetailsEpisodeBinding and
 * keeps the included offline-progress binding in step with it. Slot 0 is the root FrameLayout,
 * slot 1 is groupTileContent, which hosts the include, slot 2 is the included binding, and slots 3
 * to 9 hold the views found by id. No variables are bound, so the dirty flags only record the
 * child and a pending full pass. Invalidation, pending checks, lifecycle and execution are all
 * passed on to the child.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TileSeriesDetailsEpisodeBindingImpl extends TileSeriesDetailsEpisodeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots match the count passed to mapBindings; the include sits in the view at slot 1
        // and its binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"tile_offline_progress"},
            new int[] {2},
            new int[] {com.galvarix.megafon.tv.R.layout.tile_offline_progress});
        // Each id gets a fixed slot; for example R.id.watchProgress goes to slot 6, which the
        // constructor casts to ProgressBar and passes last as watchProgress.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.frame_image_container, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.image, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageBlur, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.watchProgress, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.title, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.description, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textDownloadState, 9);
    }
    public final android.widget.FrameLayout mboundView0;

    public TileSeriesDetailsEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 10 entries by walking the tree from root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public TileSeriesDetailsEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is for the one observed field, layoutOfflineProgress at local id 0; the
        // casts follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            );
        // groupTileContent has no id, so it is found by its tag, which is cleared once the view is
        // held in a field.
        this.groupTileContent.setTag(null);
        // Registering the child routes its change reports through onFieldChange with local id 0.
        setContainedBinding(this.layoutOfflineProgress);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first binding pass for this binding and, through invalidateAll, for the
        // child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind bit, above flag 0 (0x1L) for the child, and the child is
                // invalidated along with it.
                mDirtyFlags = 0x2L;
        }
        layoutOfflineProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has any flag set or when the child still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutOfflineProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner _prevLifecycleOwner) {
        super.setLifecycleOwner(_prevLifecycleOwner);
        // The child gets the same owner, so both bindings follow one lifecycle.
        layoutOfflineProgress.setLifecycleOwner(_prevLifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutOfflineProgress((com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutOfflineProgress(com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding LayoutOfflineProgress, int fieldId) {
        // fieldId 0 sets 0x1L and returns true, which requests a rebind; any other field id is
        // ignored.
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Flags are reset under the lock before work starts, so a change during the pass sets new
        // flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutOfflineProgress);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutOfflineProgress
    flag mapping end*/
}
