package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_payment_method: the views its users read, set once by the Impl.
 */
public abstract class ViewItemPaymentMethodBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageCheck;
    public final android.widget.ImageView imagePayment;
    public final android.widget.TextView textTitle;

    public ViewItemPaymentMethodBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageCheck
        , android.widget.ImageView imagePayment
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCheck = imageCheck;
        this.imagePayment = imagePayment;
        this.textTitle = textTitle;
    }
}
