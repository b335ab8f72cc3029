/*
 * Binds a layout that inflates into several top-level views, so both constructors take a View
 * array. mapBindings searches all of them for two slots, and the base gets root[0] as its root.
 * Slot 1 is found through R.id.buttonSchedule and becomes buttonSchedule. Slot 0, which the id
 * table does not list, is filled by mapBindings from the binding tag the layout gives that view,
 * and becomes buttonFavorite. No variables exist, and executeBindings only clears the pending bit.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_channel_details_controls: it maps the views of the base and binds no expressions.
 */
public class ViewChannelDetailsControlsBindingImpl extends ViewChannelDetailsControlsBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonSchedule, 1);
    }

    public ViewChannelDetailsControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewChannelDetailsControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] root, Object[] bindings) {
        // Only the first root is given to the base; setRootTag below still receives every root.
        super(bindingComponent, root[0], 0
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[0]
            , (com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView) bindings[1]
            );
        setRootTag(root);
        // Sets bit 0x1 and schedules the empty pass.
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
    public boolean setVariable(int variableId, Object variable)  {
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
}
