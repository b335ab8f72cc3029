/*
 * Exposes the mobile ID auth dialog's checkbox, two text views and toolbar, plus two layout
 * variables, a registration flag and a view model, whose setters are abstract and so left to a
 * subclass. The getters return the stored fields, which stay null until something assigns them.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_mobile_id_auth: the views its users read, set once by the Impl.
 */
public abstract class DialogMobileIdAuthBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatCheckBox checkAgreeEula;
    public final android.widget.TextView eulaMobileId;
    public final android.widget.TextView textAgreeEula;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;
    // variables
    public java.lang.Boolean mIsRegistration;
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel mVm;

    public DialogMobileIdAuthBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox checkAgreeEula
        , android.widget.TextView eulaMobileId
        , android.widget.TextView textAgreeEula
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkAgreeEula = checkAgreeEula;
        this.eulaMobileId = eulaMobileId;
        this.textAgreeEula = textAgreeEula;
        this.toolbar = toolbar;
    }
    /**
     * Returns the boxed Boolean as stored, so callers must allow for null rather than unboxing it
     * directly.
     */
    public java.lang.Boolean getIsRegistration() { return mIsRegistration; }
    public abstract void setIsRegistration(java.lang.Boolean IsRegistration);
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel getVm() { return mVm; }
    /**
     * Only a subclass can store the view model, since this class declares the setter without a
     * body.
     */
    public abstract void setVm(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel Vm);
}
