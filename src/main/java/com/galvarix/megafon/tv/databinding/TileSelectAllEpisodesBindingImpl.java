/*
 * Maps the select-all-episodes tile's views into the binding fields; it binds no variables and
 * observes nothing, so its dirty flag only records that a pass is due. Slot 0 is the root
 * ConstraintLayout, and slots 1 to 4 hold the views found by id.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TileSelectAllEpisodesBindingImpl extends TileSelectAllEpisodesBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no included layout, so mapBindings receives null for includes and uses only the
        // id table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContainer, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageSelectIndicator, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textSelectIndicator, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textNonSelectableDescription, 4);
    }

    public TileSelectAllEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TileSelectAllEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed; layoutRoot takes slot 0, the
        // root passed in.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root needs no id, so it is found by its tag, which is cleared once the view is held
        // in a field.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, 0x1L, stands for a full pass; any nonzero value makes
                // hasPendingBindings return true.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report returns false and no rebind is requested.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass; no view values are set here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
