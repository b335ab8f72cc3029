/*
 * Maps a small offline-episode tile layout onto the fields of TileOfflineEpisodeConfigSmallBinding
 * and keeps its included offline-progress binding in step with it. The static tables tell
 * mapBindings where each view goes: slot 0 is the root FrameLayout, slot 1 is the image frame that
 * hosts the include, slot 2 is the included progress binding, and slots 3 to 8 hold the views
 * found by id. No variables are bound here, so the dirty flags only record the included binding
 * and a pending full pass. Each invalidate, pending check, lifecycle change and execution is also
 * passed on to that included binding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TileOfflineEpisodeConfigSmallBindingImpl extends TileOfflineEpisodeConfigSmallBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 slots match the count given to mapBindings; setIncludes(1, ...) marks the view in
        // slot 1 as holding tile_offline_progress, and that binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"tile_offline_progress"},
            new int[] {2},
            new int[] {com.galvarix.megafon.tv.R.layout.tile_offline_progress});
        // Each id gets a fixed slot; for example R.id.description goes to slot 7, which the
        // constructor casts to TextView and passes as description.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.image, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageBlur, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textOverlayMessage, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.title, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.description, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textDownloadState, 8);
    }
    public final android.widget.FrameLayout mboundView0;

    public TileOfflineEpisodeConfigSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree from root and fills an array of 9 entries using the
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public TileOfflineEpisodeConfigSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is for the one observed field, the included progressLayout at local id 0;
        // the casts follow the superclass parameter order, not the slot order, so slot 7 comes
        // first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The image frame and the root need no id, so they are reached through their tags, which
        // are cleared once the views are held in fields.
        this.imageFrame.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the include as a child lets its changes arrive through onFieldChange with
        // local id 0.
        setContainedBinding(this.progressLayout);
        setRootTag(root);
        // Queues the first binding pass; without this, nothing would be bound until something else
        // invalidates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind bit, one above flag 0 (0x1L) for progressLayout; the
                // child is invalidated too, so both bindings rebind together.
                mDirtyFlags = 0x2L;
        }
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has any flag set or when the included binding has work of
            // its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner _prevLifecycleOwner) {
        super.setLifecycleOwner(_prevLifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        progressLayout.setLifecycleOwner(_prevLifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, progressLayout, is observed; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressLayout((com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeProgressLayout(com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding ProgressLayout, int fieldId) {
        // For fieldId 0, bit 0x1L is set and true is returned, which requests a rebind; other
        // field ids are ignored.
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
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before work starts, so a change arriving during the
            // pass sets new flags and gets another pass.
            mDirtyFlags = 0;
        }
        // execute the bindings.
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressLayout
    flag mapping end*/
}
