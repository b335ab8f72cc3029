/*
 * Provides the concrete binding for the main program-history tile. It locates six views by id with
 * mapBindings, casts them, and passes them to the abstract parent, which exposes them as fields.
 * No variables or observable fields are bound, so setVariable and onFieldChange always return
 * false, and executeBindings does nothing but reset the dirty flag that invalidateAll sets.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.UpdatingTextView;

public class ViewItemTileProgramHistoryMainBindingImpl extends ViewItemTileProgramHistoryMainBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids are camelCase. Each value is the view's slot in the bindings array, with slot
        // 0 kept for the root.
        sViewsWithIds.put(R.id.frameImageContainer, 1);
        sViewsWithIds.put(R.id.imageChannelLogo, 2);
        sViewsWithIds.put(R.id.textParentalRating, 3);
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.textSubtitle, 5);
    }

    public ViewItemTileProgramHistoryMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewItemTileProgramHistoryMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts appear in the parent constructor's parameter order, not slot order: slot 5
        // (textSubtitle) is passed before slot 4 (textTitle).
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[3]
            , (UpdatingTextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.layoutRoot.setTag(null);
        setRootTag(root);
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
     * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0, and
     * hasPendingBindings reports true until executeBindings resets it to zero.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
