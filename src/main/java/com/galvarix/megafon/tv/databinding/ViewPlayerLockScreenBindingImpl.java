/*
 * Binds the player lock screen, a layout with several roots. The progress bar is looked up by ID
 * into slot 2, while the progress layout and the lock icon are found by binding tag in slots 0 and
 * 1. The constructor passes them to ViewPlayerLockScreenBinding, clears the tags on the tagged
 * views, tags the roots and invalidates; after that only the dirty flag changes.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPlayerLockScreenBindingImpl extends ViewPlayerLockScreenBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only lockProgressBar is mapped by ID; its slot 2 follows the two tagged views.
        sViewsWithIds.put(R.id.lockProgressBar, 2);
    }

    public ViewPlayerLockScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots: two tagged views plus the one ID-mapped progress bar.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public ViewPlayerLockScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // progressLayout comes from slot 0, imageLock from 1 and lockProgressBar from 2,
        // regardless of parameter order.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // lockProgressBar is left out here because it was located by ID, not by a binding tag.
        this.imageLock.setTag(null);
        this.progressLayout.setTag(null);
        setRootTag(roots);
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
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
