/*
 * Concrete binding for the player layout, which has no variables or observed fields. mapBindings
 * fills seven slots, and the long constructor casts them into the base fields and invalidates.
 * executeBindings only clears mDirtyFlags under this object's monitor.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.player.ui.PlayerParentalRatingView;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids map to 1 through 6 and mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContainer, 1);
        sViewsWithIds.put(R.id.valvoroContainer, 2);
        sViewsWithIds.put(R.id.parentalRating, 3);
        sViewsWithIds.put(R.id.overlayContainer, 4);
        sViewsWithIds.put(R.id.playerInfoTitle, 5);
        sViewsWithIds.put(R.id.buttonTestError, 6);
    }

    public ActivityPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 means there are no observable fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (FrameLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (PlayerParentalRatingView) bindings[3]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[2]
            );
        // layoutRoot came from slot 0, the root itself. This clears the root's layout tag before
        // setRootTag stores this binding on it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. invalidateAll sets it and requests a rebind, and
                // hasPendingBindings reports true until executeBindings zeros it.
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

    public long mDirtyFlags = 0xffffffffffffffffL;
}
