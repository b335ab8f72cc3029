package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView buttonCancel;
    public final androidx.appcompat.widget.AppCompatTextView buttonConfirm;
    public final android.widget.ImageView imagePayment;
    public final android.widget.TextView textPaymentMethod;

    public FragmentAutoPaymentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView buttonCancel
        , androidx.appcompat.widget.AppCompatTextView buttonConfirm
        , android.widget.ImageView imagePayment
        , android.widget.TextView textPaymentMethod
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.imagePayment = imagePayment;
        this.textPaymentMethod = textPaymentMethod;
    }
}
