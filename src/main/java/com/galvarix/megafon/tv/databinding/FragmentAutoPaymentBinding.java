/*
 * Holds the nine views of the auto-payment screen as final fields, so code that drives the screen
 * reaches them without lookups by id. A subclass supplies every view to the constructor. The
 * constructor first hands the binding component, root and local field count to ViewDataBinding,
 * then assigns each field once.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView buttonCancel;
    /**
     * buttonConfirm is typed as an AppCompatTextView and buttonCancel as a TextView, so callers
     * reach them through the TextView API and not as a Button.
     */
    public final androidx.appcompat.widget.AppCompatTextView buttonConfirm;
    public final android.widget.ImageView imageArrow;
    public final android.widget.ImageView imagePayment;
    public final android.widget.FrameLayout layoutPayment;
    public final android.widget.TextView textAutoPaymentDescription;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textPaymentMethod;
    public final android.widget.TextView textTitle;

    public FragmentAutoPaymentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView buttonCancel
        , androidx.appcompat.widget.AppCompatTextView buttonConfirm
        , android.widget.ImageView imageArrow
        , android.widget.ImageView imagePayment
        , android.widget.FrameLayout layoutPayment
        , android.widget.TextView textAutoPaymentDescription
        , android.widget.TextView textDescription
        , android.widget.TextView textPaymentMethod
        , android.widget.TextView textTitle
        ) {
        // The superclass must run first; each final field is then set exactly once, so none can be
        // replaced after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.imageArrow = imageArrow;
        this.imagePayment = imagePayment;
        this.layoutPayment = layoutPayment;
        this.textAutoPaymentDescription = textAutoPaymentDescription;
        this.textDescription = textDescription;
        this.textPaymentMethod = textPaymentMethod;
        this.textTitle = textTitle;
    }
}
