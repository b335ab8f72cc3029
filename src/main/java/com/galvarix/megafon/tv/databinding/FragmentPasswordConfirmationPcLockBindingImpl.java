/*
 * Fills the password confirmation fields from the default layout, which is rooted at a
 * LinearLayout and holds all eight views, shieldIcon included. mapBindings walks the root into a
 * 9-slot array: one root slot plus one slot for each id in sViewsWithIds. The second constructor
 * casts each slot to its field type. There are no variables or observed fields, so the dirty flag
 * only records whether executeBindings has run since the last invalidateAll.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FragmentPasswordConfirmationPcLockBindingImpl extends FragmentPasswordConfirmationPcLockBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The constructor's casts depend on these slot numbers, so changing a number here means
        // changing the matching cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.shieldIcon, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.passwordErrorHint, 4);
        sViewsWithIds.put(R.id.retryTitle, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.btnForgotPassword, 8);
    }
    // views
    public final LinearLayout mboundView0;

    public FragmentPasswordConfirmationPcLockBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPasswordConfirmationPcLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnConfirm is mapped to 6, so bindings[6] is cast to TextView. If the view with that id
        // had another type, the cast would throw.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (UpperHintEditText) bindings[3]
            , (TextView) bindings[4]
            , (CircularProgressBar) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (CustomToolbar) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag stores the
        // binding there.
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
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
