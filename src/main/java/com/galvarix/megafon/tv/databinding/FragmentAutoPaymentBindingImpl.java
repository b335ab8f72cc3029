/*
 * Collects the nine views of the auto-payment screen. mapBindings fills a ten-slot array: the
 * constructor casts slot 0 to the root LinearLayout and passes slots 1 to 9 to the base in
 * parameter order, from buttonCancel to textTitle. The layout has no data, so the binding's only
 * state is a dirty flag. The constructor sets the flag through invalidateAll, executeBindings
 * clears it and hasPendingBindings checks it.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_auto_payment: it maps the views of the base and binds no expressions.
 */
public class FragmentAutoPaymentBindingImpl extends FragmentAutoPaymentBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 follow the base constructor's parameter order, so moving an entry here
        // without moving its cast would hand the wrong view to a field.
        sViewsWithIds.put(R.id.buttonCancel, 1);
        sViewsWithIds.put(R.id.buttonConfirm, 2);
        sViewsWithIds.put(R.id.imageArrow, 3);
        sViewsWithIds.put(R.id.imagePayment, 4);
        sViewsWithIds.put(R.id.layoutPayment, 5);
        sViewsWithIds.put(R.id.textAutoPaymentDescription, 6);
        sViewsWithIds.put(R.id.textDescription, 7);
        sViewsWithIds.put(R.id.textPaymentMethod, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentAutoPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The size 10 is one slot for the root plus nine mapped ids; a new view needs a tenth id
        // and a count of 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentAutoPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields are registered; slot 2 must be an AppCompatTextView and slot 5 a
        // FrameLayout, or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has consumed it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        // Sets the flag from all ones to 1, so the first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write is locked so it cannot interleave with executeBindings clearing the
                // flag.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero means pending: 1 after invalidateAll, 0 after executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared in the layout, so every variable id is refused with false.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // None of the nine views is written; a rebind only clears the flag so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
