/*
 * Builds the episode tile binding from an inflated view tree and keeps it in step with its
 * included offline-progress binding. The static tables tell mapBindings which slot of a 14-entry
 * array receives each view with an id and the include, and the constructor casts those slots into
 * the parent's fields. A long of dirty bits, guarded by synchronizing on this binding, records
 * pending work: invalidateAll sets it, a change reported by the included binding ORs in a bit, and
 * executeBindings clears it and passes the rebind on to the included binding.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl extends ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the view at slot 0, the root layout, and its binding is stored
        // in slot 1 of the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"tile_offline_progress"}, new int[] {1}, new int[] {R.layout.tile_offline_progress});
        // Ids take slots 2 to 13 after the root and the include, so the size of 14 given to
        // mapBindings must stay above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutImageContainer, 2);
        sViewsWithIds.put(R.id.imageTile, 3);
        sViewsWithIds.put(R.id.imageBlur, 4);
        sViewsWithIds.put(R.id.imageBlackout, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.textParentalRating, 7);
        sViewsWithIds.put(R.id.textStub, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.textDescription, 11);
        sViewsWithIds.put(R.id.textDownloadState, 12);
        sViewsWithIds.put(R.id.imageSelectionState, 13);
    }

    /**
     * Bit 0x1 marks a change reported by the included binding and bit 0x2 a full invalidation; the
     * starting -1 is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1;

    public ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0, which onFieldChange maps to the included
        // binding.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[13]
                , (ImageView) bindings[3]
                , (RoundCornerFrameLayout) bindings[2]
                , (TileOfflineProgressBinding) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                );
        // Makes this binding the container of the included one before any rebind is requested.
        setContainedBinding(this.layoutOfflineProgress);
        // Clears any tag on the root layout before setRootTag attaches this binding to the root
        // view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, because executeBindings here does nothing but
        // run its bindings.
        layoutOfflineProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work left in the included binding also counts as pending here, even when this binding's
        // own bits are clear.
        if (layoutOfflineProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutOfflineProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 is observed; any other id returns false, so no bit is set.
            case 0 :
                return onChangeLayoutOfflineProgress((TileOfflineProgressBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutOfflineProgress(TileOfflineProgressBinding LayoutOfflineProgress, int fieldId) {
        // Field id 0 stands for the whole observed object changing; in that case bit 0x1 is set
        // and true tells the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs, so a change
            // reported during that run stays set for the next pass.
            mDirtyFlags = 0;
        }
        // With no expressions of its own, running the included binding's pending bindings is the
        // only work this pass does.
        ViewDataBinding.executeBindingsOn(layoutOfflineProgress);
    }
}
