/*
 * Builds the binding for the older program tile. mapBindings gathers eleven slots, the root plus
 * ten ids, and the second constructor casts them into the parent's fields. The root FrameLayout
 * has no field in the parent, so it is kept here as mboundView0, and its tag is cleared before
 * setRootTag records this binding. No variables are bound: invalidateAll sets a dirty bit and
 * requests a rebind, and executeBindings only clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.CircularProgressBar;
import com.galvarix.megafon.tv.ui.view.UpdatingTextView;

public class ViewItemTileProgramOldBindingImpl extends ViewItemTileProgramOldBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // R.id.group_tile_content is the only snake_case id here. R.id.recordedIcon takes slot 10,
        // the highest of the eleven slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_tile_content, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.imageGradient, 3);
        sViewsWithIds.put(R.id.channelLogo, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.paidIcon, 6);
        sViewsWithIds.put(R.id.playIcon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.recordedIcon, 10);
    }
    /**
     * Holds the root view from slot 0. If the layout's root is not a FrameLayout, the cast in the
     * constructor throws a ClassCastException.
     */
    public final FrameLayout mboundView0;

    public ViewItemTileProgramOldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewItemTileProgramOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (CircularProgressBar) bindings[5]
            , (ImageView) bindings[10]
            , (UpdatingTextView) bindings[9]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
