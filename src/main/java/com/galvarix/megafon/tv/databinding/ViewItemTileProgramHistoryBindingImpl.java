/*
 * Binds a program-history tile layout with the Android data binding library: it holds typed
 * references to the layout's views and binds no variables. The two-argument constructor calls
 * mapBindings to collect the views into a seven-slot array. The three-argument constructor casts
 * those slots and hands them to the parent class. Rebinding only tracks state: invalidateAll marks
 * the binding dirty and requests a rebind, and executeBindings just clears the dirty flag, since
 * no view values come from data.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemTileProgramHistoryBindingImpl extends ViewItemTileProgramHistoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_image_tile, 1);
        sViewsWithIds.put(R.id.image_logo, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.textParentalRating, 4);
        sViewsWithIds.put(R.id.text_title, 5);
        sViewsWithIds.put(R.id.text_subtitle, 6);
    }

    public ViewItemTileProgramHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots hold the root plus the six ids above; for example, R.id.progress lands in
        // slot 3, which the next constructor casts to ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewItemTileProgramHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are passed in the parent constructor's parameter order, not slot order, so slot 6
        // is handed over before slot 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RoundCornerFrameLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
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

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
