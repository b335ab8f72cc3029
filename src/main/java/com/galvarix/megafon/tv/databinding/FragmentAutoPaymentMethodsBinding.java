package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment_methods: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentMethodsBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerPaymentMethods;

    public FragmentAutoPaymentMethodsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerPaymentMethods
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerPaymentMethods = recyclerPaymentMethods;
    }
}
