/*
 * Binds the view-mode selector layout by locating its root and five id-bearing views and handing
 * all but the root to the base class. The root is kept in a field of this class only, and since
 * the layout declares no variables each rebind just clears a dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class ViewFilterViewmodeSelectorBindingImpl extends ViewFilterViewmodeSelectorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five ids map to indices 1 to 5 in this order: collections row, its check image,
        // warning, tiles row, its check image.
        sViewsWithIds.put(R.id.layout_view_collections, 1);
        sViewsWithIds.put(R.id.image_check_collections, 2);
        sViewsWithIds.put(R.id.layout_warning, 3);
        sViewsWithIds.put(R.id.layout_view_tiles, 4);
        sViewsWithIds.put(R.id.image_check_tiles, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ViewFilterViewmodeSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the tagged root at index 0 and the five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewFilterViewmodeSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes its index from the id table; for example, imageCheckTiles is index 5
        // and layoutWarning is index 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The root is not a field of the base class, so it is stored here and its binding tag is
        // cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
