package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment_methods: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentMethodsBinding extends androidx.databinding.ViewDataBinding {


    public FragmentAutoPaymentMethodsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
