/*
 * Declares typed view fields for the confirmation-code entry screen: a confirm button with
 * progress, a resend action, the code input, an SMS notice, a timer and the toolbar. A subclass
 * fills each final field once, through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomEditText;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentPayConfirmMegafonBinding extends ViewDataBinding {

    // views
    public final ButtonWithProgress btnConfirm;
    public final TextView btnResend;
    public final CustomEditText confirmationCode;
    public final TextView smsSentMsg;
    public final TextView timer;
    public final CustomToolbar toolbar;

    /**
     * _localFieldCount counts observed fields; the Impl subclass passes 0 because it observes
     * nothing.
     */
    public FragmentPayConfirmMegafonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithProgress btnConfirm
        , TextView btnResend
        , CustomEditText confirmationCode
        , TextView smsSentMsg
        , TextView timer
        , CustomToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnResend = btnResend;
        this.confirmationCode = confirmationCode;
        this.smsSentMsg = smsSentMsg;
        this.timer = timer;
        this.toolbar = toolbar;
    }
}
