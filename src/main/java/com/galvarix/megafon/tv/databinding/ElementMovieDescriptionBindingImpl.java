/*
 * Binds the movie-description layout, a LinearLayout root holding a title, a collapsible
 * description block with its text, a meta-info view and a collapse button. The static id table
 * tells mapBindings which array slot each view goes into. The second constructor casts those slots
 * and passes them to the superclass constructor. No variables or observable fields are bound, so
 * the dirty flag only records whether a rebind is pending, and executeBindings just clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class ElementMovieDescriptionBindingImpl extends ElementMovieDescriptionBinding {

    /**
     * No layouts are included, so mapBindings gets null for that argument.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root LinearLayout, which is why the ids start at index 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.descriptionTitle, 1);
        sViewsWithIds.put(R.id.collapsibleDescriptionLayout, 2);
        sViewsWithIds.put(R.id.textContentDescription, 3);
        sViewsWithIds.put(R.id.metaInfoView, 4);
        sViewsWithIds.put(R.id.collapseBtn, 5);
    }

    public final android.widget.LinearLayout mboundView0;

    public ElementMovieDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size is 6: the root in slot 0 plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ElementMovieDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not table order, so the sequence is
        // 5, 2, 1, 4, 3; for example, collapseBtn sits in slot 5 but is the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.CollapsibleLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.MovieDetailsMetaView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the root can be traced back to it later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a first executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is accepted and reported as set, but the argument is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flag is what ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
