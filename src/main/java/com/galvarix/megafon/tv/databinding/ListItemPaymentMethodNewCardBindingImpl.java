/*
 * Builds the payment-method item binding from its inflated view tree. mapBindings gathers a
 * six-slot array: the root LinearLayout at 0, then addCard, addMsisdn, addPaymentMethodMenu,
 * btnAddCard and shadowLayer at 1 to 5, in the order sViewsWithIds gives. The second constructor
 * casts those slots in the same order into the base. The layout binds no variables, so
 * invalidateAll and executeBindings only set and clear the dirty bit.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/list_item_payment_method_new_card: it maps the views of the base and binds no expressions.
 */
public class ListItemPaymentMethodNewCardBindingImpl extends ListItemPaymentMethodNewCardBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must line up with the casts in the second constructor; swapping two
        // ids would hand a view to the wrong base field or fail the cast.
        sViewsWithIds.put(R.id.addCard, 1);
        sViewsWithIds.put(R.id.addMsisdn, 2);
        sViewsWithIds.put(R.id.addPaymentMethodMenu, 3);
        sViewsWithIds.put(R.id.btnAddCard, 4);
        sViewsWithIds.put(R.id.shadowLayer, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ListItemPaymentMethodNewCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ListItemPaymentMethodNewCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.getbase.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.getbase.floatingactionbutton.FloatingActionsMenu) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            // True from the constructor's invalidateAll until the queued executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Rejects every variable id, since the layout has none.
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
