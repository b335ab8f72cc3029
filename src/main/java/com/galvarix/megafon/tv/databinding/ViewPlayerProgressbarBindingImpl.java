/*
 * Binds a layout holding two CustomTextView widgets and a SeekBar, with no layout variables and no
 * observed fields. The first constructor collects the layout's views into a three-slot array and
 * passes it to the second. The second constructor unpacks the array into the base class fields,
 * registers the binding on its roots, and marks it dirty. executeBindings then only clears that
 * dirty mark, because there are no expressions to evaluate.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomTextView;

public class ViewPlayerProgressbarBindingImpl extends ViewPlayerProgressbarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ViewPlayerProgressbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings scans every root view and returns an array of three slots, one per bound
        // view, which the delegated constructor then unpacks.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    public ViewPlayerProgressbarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 1 becomes switchToLive, slot 0 becomes textPlaybackSeek and slot 2 becomes
        // viewSeekBar. If a layout change puts a different widget type in one of these slots, its
        // cast throws ClassCastException.
        super(bindingComponent, roots[0], 0
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[0]
            , (SeekBar) bindings[2]
            );
        // Clears the view tags that were used to locate these views during mapping.
        this.switchToLive.setTag(null);
        this.textPlaybackSeek.setTag(null);
        this.viewSeekBar.setTag(null);
        // Records this binding on the root views so it can later be retrieved from them.
        setRootTag(roots);
        // Runs after the mDirtyFlags initializer, so the all-ones starting value is replaced by 1
        // and a rebind is scheduled.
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
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flags, so it never sees a half-updated value.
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
     * Trace of its values: the initializer sets -1L, the constructor's invalidateAll sets 1, and
     * executeBindings sets 0. After that last step hasPendingBindings returns false.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is rejected, because this layout declares no variables.
        return false;
    }
}
