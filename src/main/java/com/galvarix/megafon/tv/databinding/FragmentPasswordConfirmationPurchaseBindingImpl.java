/*
 * Connects the password confirmation purchase layout to its binding. A static map gives each view
 * id a slot, mapBindings fills an array from the inflated tree, and the second constructor passes
 * those slots to the base class and keeps the root. With no variables or expressions, the rebind
 * cycle only moves a dirty flag: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_password_confirmation_purchase: it maps the views of the base and binds no expressions.
 */
public class FragmentPasswordConfirmationPurchaseBindingImpl extends FragmentPasswordConfirmationPurchaseBinding {

    /**
     * Null because no included layouts need bindings of their own.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow the order of the base constructor's view parameters, so bindings[n]
        // below feeds the nth view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirm, 1);
        sViewsWithIds.put(R.id.btnForgotPassword, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.passwordErrorHint, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.retryTitle, 6);
        sViewsWithIds.put(R.id.textTitle, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentPasswordConfirmationPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 9 is the array length: slot 0 for the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPasswordConfirmationPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.UpperHintEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[8]
            );
        // The cast requires the layout root to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after the field initializer, which sets every bit once super() returns; this
        // leaves the flag at 1 with one rebind queued.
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
    public boolean setVariable(int variableId, Object variable)  {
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
}
