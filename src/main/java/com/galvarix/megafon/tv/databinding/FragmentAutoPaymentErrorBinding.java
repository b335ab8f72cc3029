/*
 * Holds the retry and support buttons and the two texts of the auto-payment error screen as final
 * fields, so callers need no lookups by id. A subclass passes every view to the constructor, which
 * initialises ViewDataBinding first.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment_error: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentErrorBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonRepeat;
    public final android.widget.Button buttonReportSupport;
    public final android.widget.TextView textMessage;
    public final android.widget.TextView textTitle;

    public FragmentAutoPaymentErrorBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonRepeat
        , android.widget.Button buttonReportSupport
        , android.widget.TextView textMessage
        , android.widget.TextView textTitle
        ) {
        // Each final field is assigned once after the superclass call and never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonRepeat = buttonRepeat;
        this.buttonReportSupport = buttonReportSupport;
        this.textMessage = textMessage;
        this.textTitle = textTitle;
    }
}
