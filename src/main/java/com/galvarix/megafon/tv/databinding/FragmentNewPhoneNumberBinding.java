/*
 * Keeps the send-code button, the phone-number field and the tax-info text of the new-phone-number
 * layout in final fields, each assigned once from the constructor's arguments by position.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_new_phone_number: the views its users read, set once by the Impl.
 */
public abstract class FragmentNewPhoneNumberBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress btnSendCode;
    public final android.widget.EditText phoneNumber;
    public final android.widget.TextView textTaxInfo;

    /**
     * The Impl passes these three views from binding slots 1, 2 and 3, in this order.
     */
    public FragmentNewPhoneNumberBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.ui.view.ButtonWithProgress btnSendCode
        , android.widget.EditText phoneNumber
        , android.widget.TextView textTaxInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSendCode = btnSendCode;
        this.phoneNumber = phoneNumber;
        this.textTaxInfo = textTaxInfo;
    }
}
