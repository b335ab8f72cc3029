/*
 * Provides the concrete binding for the series history tile. The short constructor asks
 * mapBindings for an eight-slot array, the root plus seven tagged views, and delegates to the long
 * constructor, which casts each slot and passes it to the parent. Nothing is bound from data, so
 * the dirty flag set by invalidateAll is the whole of the binding's state, and executeBindings
 * simply resets it.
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

public class ViewItemTileSeriesHistoryBindingImpl extends ViewItemTileSeriesHistoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here decide the casts below; for example, R.id.playIcon in slot 3 is
        // cast to ImageView, and R.id.text_subtitle in slot 7 is cast to TextView.
        sViewsWithIds.put(R.id.layout_image_tile, 1);
        sViewsWithIds.put(R.id.image_tile, 2);
        sViewsWithIds.put(R.id.playIcon, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.textParentalRating, 5);
        sViewsWithIds.put(R.id.text_title, 6);
        sViewsWithIds.put(R.id.text_subtitle, 7);
    }

    public ViewItemTileSeriesHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewItemTileSeriesHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 is passed before slot 6 because the parent's parameters list textSubtitle ahead
        // of textTitle. If a view's type differs from its cast, a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RoundCornerFrameLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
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
            // Any nonzero flag counts as pending, so this stays true from construction until the
            // first executeBindings call.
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
