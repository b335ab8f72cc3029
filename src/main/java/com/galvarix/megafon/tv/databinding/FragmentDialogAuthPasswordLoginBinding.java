/*
 * Gives callers typed, non-null access to the six views of a password-login dialog, so they need
 * not look the views up by id. A subclass finds the views in the inflated layout and passes them
 * to the constructor. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class FragmentDialogAuthPasswordLoginBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView buttonForgotPassword;
    @NonNull
    public final ButtonWithProgress buttonProceed;
    @NonNull
    public final UpperHintEditText editPassword;
    @NonNull
    public final TextView retryTitle;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final CustomToolbar toolbar;

    public FragmentDialogAuthPasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView buttonForgotPassword
        , ButtonWithProgress buttonProceed
        , UpperHintEditText editPassword
        , TextView retryTitle
        , TextView subtitle
        , CustomToolbar toolbar
        ) {
        // The superclass call has to come first. Because each field is final, this constructor is
        // the only place the view references can be assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonProceed = buttonProceed;
        this.editPassword = editPassword;
        this.retryTitle = retryTitle;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }

}
