package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_payment_type_label: the views its users read, set once by the Impl.
 */
public abstract class ItemPaymentTypeLabelBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView title;


    public ItemPaymentTypeLabelBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
}
