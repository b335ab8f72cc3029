/*
 * Finds the eight views of the background playback setting layout by id and hands them, cast to
 * their types, to the parent constructor, keeping the root LinearLayout in mboundView0. With no
 * variables or observed fields, rebinding only resets the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class FragmentBackgroundPlaybackSettingBindingImpl extends FragmentBackgroundPlaybackSettingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here are the indices the constructor casts from; for example, R.id.always
        // lands in slot 3 and becomes the always field.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.alwaysContainer, 2);
        sViewsWithIds.put(R.id.always, 3);
        sViewsWithIds.put(R.id.headphonesContainer, 4);
        sViewsWithIds.put(R.id.headphones, 5);
        sViewsWithIds.put(R.id.neverContainer, 6);
        sViewsWithIds.put(R.id.never, 7);
        sViewsWithIds.put(R.id.save, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentBackgroundPlaybackSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentBackgroundPlaybackSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order, so each cast picks
        // its slot by number: bindings[8] becomes save and bindings[1] becomes toolbar.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty only after every field is set, turning the all-ones starting
        // flags into 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and requestRebind then asks for executeBindings to run.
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
        // No observed fields exist, so changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No data is bound here; clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id returns false.
        return false;
    }
}
