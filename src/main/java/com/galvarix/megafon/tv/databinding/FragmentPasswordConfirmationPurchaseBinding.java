/*
 * Keeps final references to the views of the password confirmation purchase screen, so callers can
 * reach them without looking views up by id. A subclass finds the views in the inflated layout and
 * passes them to the constructor. The constructor stores each one once, after the base class is
 * set up. Nothing here binds data or changes a view.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_password_confirmation_purchase: the views its users read, set once by the Impl.
 */
public abstract class FragmentPasswordConfirmationPurchaseBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnConfirm;
    public final android.widget.TextView btnForgotPassword;
    public final com.galvarix.megafon.tv.ui.view.UpperHintEditText password;
    public final android.widget.TextView passwordErrorHint;
    public final fr.castorflex.android.circularprogressbar.CircularProgressBar progress;
    public final android.widget.TextView retryTitle;
    public final android.widget.TextView textTitle;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * Views are matched to fields by position, so a subclass must pass them in this order;
     * swapping two of the TextView arguments would still compile and bind the wrong views.
     */
    public FragmentPasswordConfirmationPurchaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnConfirm
        , android.widget.TextView btnForgotPassword
        , com.galvarix.megafon.tv.ui.view.UpperHintEditText password
        , android.widget.TextView passwordErrorHint
        , fr.castorflex.android.circularprogressbar.CircularProgressBar progress
        , android.widget.TextView retryTitle
        , android.widget.TextView textTitle
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        // The field count goes to the base class, which uses it to size its set of observed
        // objects.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnForgotPassword = btnForgotPassword;
        this.password = password;
        this.passwordErrorHint = passwordErrorHint;
        this.progress = progress;
        this.retryTitle = retryTitle;
        this.textTitle = textTitle;
        this.toolbar = toolbar;
    }
}
