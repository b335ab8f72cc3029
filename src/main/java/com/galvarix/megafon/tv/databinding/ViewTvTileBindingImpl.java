/*
 * Creates the TV tile binding by collecting the root ConstraintLayout and eleven id-tagged
 * children into an array and handing them to the abstract base. No variables are bound, so
 * setVariable, onFieldChange and executeBindings do no view work. The dirty flags only record that
 * one rebind is pending after construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class ViewTvTileBindingImpl extends ViewTvTileBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the binding array, and slot 0 is reserved for the root, so the
        // numbers run from 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.imageGradient, 2);
        sViewsWithIds.put(R.id.imageChannelLogo, 3);
        sViewsWithIds.put(R.id.buttonFavorite, 4);
        sViewsWithIds.put(R.id.buttonSchedule, 5);
        sViewsWithIds.put(R.id.imageRecord, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.imageIndicator, 9);
        sViewsWithIds.put(R.id.textChannelName, 10);
        sViewsWithIds.put(R.id.textParentalRating, 11);
    }

    public long mDirtyFlags = -1L;
    public ViewTvTileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 must stay one more than the highest slot in sViewsWithIds, or storing the
        // last view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ViewTvTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slots above. For example, buttonFavorite was mapped to 4, so
        // bindings[4] is passed first because the base constructor takes its views sorted by name.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (ImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (View) bindings[2]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            );
        // The root's layout tag is cleared and the binding is then stored on the root view, so the
        // binding can later be found from that view.
        this.mainContentFrame.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
}
