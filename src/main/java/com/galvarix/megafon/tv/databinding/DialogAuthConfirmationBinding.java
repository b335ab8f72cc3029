/*
 * Exposes twelve views of an auth confirmation dialog layout. They are a confirm button with
 * progress, resend text, an EULA button and checkbox with its layout, countdown and title texts,
 * the code input field with its container, and a toolbar. The constructor stores each argument in
 * its matching final field after passing the binding component, root and observable-field count to
 * ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

/**
 * The root LinearLayout is not among these fields; only the Impl keeps it, as mboundView0.
 */
public abstract class DialogAuthConfirmationBinding extends ViewDataBinding {
    public final ButtonWithProgress buttonConfirm;
    public final TextView buttonResend;
    public final ImageButton buttonShowEula;
    public final AppCompatCheckBox checkAgreeOffer;
    public final LinearLayout checkboxLayout;
    public final TextView codeLifetimeCountdown;
    public final UpperHintEditText editConfirmationCode;
    public final FrameLayout inputContainer;
    public final TextView textConfirmationDesc;
    public final TextView textConfirmationTitle;
    public final TextView textEulaAgree;
    public final CustomToolbar toolbar;

    /**
     * Parameters run in alphabetical field order, unlike the bindings slots;
     * DialogAuthConfirmationBindingImpl passes slot 7 first for buttonConfirm and slot 1 last for
     * toolbar.
     */
    public DialogAuthConfirmationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ButtonWithProgress buttonConfirm, TextView buttonResend,
            ImageButton buttonShowEula, AppCompatCheckBox checkAgreeOffer,
            LinearLayout checkboxLayout, TextView codeLifetimeCountdown,
            UpperHintEditText editConfirmationCode, FrameLayout inputContainer,
            TextView textConfirmationDesc, TextView textConfirmationTitle, TextView textEulaAgree,
            CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonConfirm = buttonConfirm;
        this.buttonResend = buttonResend;
        this.buttonShowEula = buttonShowEula;
        this.checkAgreeOffer = checkAgreeOffer;
        this.checkboxLayout = checkboxLayout;
        this.codeLifetimeCountdown = codeLifetimeCountdown;
        this.editConfirmationCode = editConfirmationCode;
        this.inputContainer = inputContainer;
        this.textConfirmationDesc = textConfirmationDesc;
        this.textConfirmationTitle = textConfirmationTitle;
        this.textEulaAgree = textEulaAgree;
        this.toolbar = toolbar;
    }
}
