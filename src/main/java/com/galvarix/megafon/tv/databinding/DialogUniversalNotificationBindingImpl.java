/*
 * Builds the notification dialog binding from an inflated root. The two-argument constructor has
 * the library walk the view tree into a ten-slot array, and the three-argument one casts each slot
 * into the base fields. A single dirty flag tracks whether a rebind is pending: invalidateAll sets
 * it and executeBindings clears it. No view is touched on rebind, because the layout has no
 * variables or observed fields.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/dialog_universal_notification: it maps the views of the base and binds no expressions.
 */
public class DialogUniversalNotificationBindingImpl extends DialogUniversalNotificationBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array. Index 0 is left for the root, so the
     * nine IDs take 1 through 9, and each number must match the cast applied to that slot in the
     * three-argument constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnCloseBack, 1);
        sViewsWithIds.put(R.id.btnCloseCross, 2);
        sViewsWithIds.put(R.id.buttonsLayout, 3);
        sViewsWithIds.put(R.id.imageHeader, 4);
        sViewsWithIds.put(R.id.layoutInfo, 5);
        sViewsWithIds.put(R.id.offerCheckBox, 6);
        sViewsWithIds.put(R.id.rootDialog, 7);
        sViewsWithIds.put(R.id.textBody, 8);
        sViewsWithIds.put(R.id.textHeader, 9);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public DialogUniversalNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The size 10 is the highest slot, 9, plus one for the root at 0. sIncludes is null
        // because there are no included child bindings to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogUniversalNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it requests sees a fully built
        // binding. It also overwrites the all-ones start value of mDirtyFlags with 0x1, because
        // the field initializer ran just after the super constructor returned.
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
