/*
 * Finds the offline quality chooser's views and hands them to the base binding. It has no
 * variables and no observables, so executeBindings only clears the dirty flag. Callers reach the
 * views through the fields rather than pushing data into them.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class DialogMovieOfflineQualityChooserBindingImpl extends DialogMovieOfflineQualityChooserBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root is found by tag at slot 0. These four ids fill slots 1 to 4 of the bindings
        // array.
        sViewsWithIds.put(R.id.offlineSubtitle, 1);
        sViewsWithIds.put(R.id.listQualities, 2);
        sViewsWithIds.put(R.id.offlineDesc, 3);
        sViewsWithIds.put(R.id.offlineWifi, 4);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public DialogMovieOfflineQualityChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogMovieOfflineQualityChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, the only bit. The pass it schedules has no views to write.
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

    public boolean setVariable(int variableId, Object variable)  {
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
            // Clearing the flags is what makes hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
