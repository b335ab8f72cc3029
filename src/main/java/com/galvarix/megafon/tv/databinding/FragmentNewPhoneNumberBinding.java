package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_new_phone_number: the views its users read, set once by the Impl.
 */
public abstract class FragmentNewPhoneNumberBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button btnSendCode;
    public final android.widget.TextView phoneNumber;
    public final android.widget.TextView textTaxInfo;

    public FragmentNewPhoneNumberBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnSendCode
        , android.widget.TextView phoneNumber
        , android.widget.TextView textTaxInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSendCode = btnSendCode;
        this.phoneNumber = phoneNumber;
        this.textTaxInfo = textTaxInfo;
    }
}
