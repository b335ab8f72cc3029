/*
 * Creates the section program-history tile binding. mapBindings finds the root and five id-tagged
 * views in a six-slot array, and the second constructor casts each slot into the parent's fields.
 * Nothing is bound from data: setVariable rejects every variable, and the rebind that
 * invalidateAll requests ends in executeBindings, which only clears the dirty flag.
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

public class ViewItemTileProgramHistorySectionBindingImpl extends ViewItemTileProgramHistorySectionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids are snake_case, unlike the camelCase ids of the main variant, so this binding
        // matches only a layout that uses these names; the slot numbers are the same.
        sViewsWithIds.put(R.id.frame_image_container, 1);
        sViewsWithIds.put(R.id.image_channel_logo, 2);
        sViewsWithIds.put(R.id.textParentalRating, 3);
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.text_subtitle, 5);
    }

    public ViewItemTileProgramHistorySectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root in slot 0 plus the five ids; for example, R.id.text_subtitle
        // fills slot 5, which is cast to UpdatingTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewItemTileProgramHistorySectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
