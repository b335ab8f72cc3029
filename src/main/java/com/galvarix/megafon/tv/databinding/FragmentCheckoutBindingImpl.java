/*
 * Builds the checkout screen binding from one walk of the view tree, including a nested layout
 * inside the LinearLayout at slot 1, whose binding fills slot 2. That included binding is
 * registered as contained: invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to it, and a change it reports sets bit 0 of mDirtyFlags. This class
 * binds no data of its own, so executing bindings clears its flags and then runs the included
 * binding.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class FragmentCheckoutBindingImpl extends FragmentCheckoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 22 is the slot count of the bindings array, the same number the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Inside the view in slot 1, the view_checkout_package_advantages layout becomes a binding
        // stored in slot 2, so slots 0 to 2 are taken before the id list starts at 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_checkout_package_advantages"},
            new int[] {2},
            new int[] {R.layout.view_checkout_package_advantages});
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 3 to 21; the constructor casts each slot to the type of the matching
        // parent parameter, for example slot 21 to the AppCompatTextView buttonConfirm.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.textError, 6);
        sViewsWithIds.put(R.id.layoutPackageInfo, 7);
        sViewsWithIds.put(R.id.textPackageTitle, 8);
        sViewsWithIds.put(R.id.textPackageDescription, 9);
        sViewsWithIds.put(R.id.imageArrow, 10);
        sViewsWithIds.put(R.id.viewPromoSteps, 11);
        sViewsWithIds.put(R.id.viewPrice, 12);
        sViewsWithIds.put(R.id.viewPayment, 13);
        sViewsWithIds.put(R.id.textPaymentTypeError, 14);
        sViewsWithIds.put(R.id.textFromPopup, 15);
        sViewsWithIds.put(R.id.textProlongation, 16);
        sViewsWithIds.put(R.id.textOffer, 17);
        sViewsWithIds.put(R.id.offerCheckBox, 18);
        sViewsWithIds.put(R.id.textDescription, 19);
        sViewsWithIds.put(R.id.btnOpenOfferText, 20);
        sViewsWithIds.put(R.id.buttonConfirm, 21);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;

    public FragmentCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public FragmentCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 is the included binding, which onFieldChange matches.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypesListView) bindings[13]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.PriceView) bindings[12]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.PromoStepsView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 has no mapped id; it is the parent of the included layout and is kept as
        // mboundView1.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks layoutPackageDetails as contained in this binding, so it is rebound through this
        // binding rather than on its own.
        setContainedBinding(this.layoutPackageDetails);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is this binding's own invalidate-all flag, leaving bit 0 for changes
                // reported by the included binding; the child is invalidated as well, so both
                // rebind together.
                mDirtyFlags = 0x2L;
        }
        layoutPackageDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (layoutPackageDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included binding observes with the same lifecycle.
        layoutPackageDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is layoutPackageDetails; any other index falls through to false.
                return onChangeLayoutPackageDetails((com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutPackageDetails(com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBinding LayoutPackageDetails, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0 (0x1) and returns true to ask for a rebind; any other
            // field id returns false and leaves the flags unchanged.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so a change the child reports during its own rebind
        // sets a fresh flag instead of being wiped.
        executeBindingsOn(layoutPackageDetails);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPackageDetails
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
