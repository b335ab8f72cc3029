/*
 * Declares the typed view fields shared by every layout variant of the password confirmation
 * screen for the parental lock. Each subclass fills them once through this constructor, from its
 * own array of mapped views. The fields are final, so they never change after construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPasswordConfirmationPcLockBinding extends ViewDataBinding {

    // views
    public final TextView btnConfirm;
    public final TextView btnForgotPassword;
    public final UpperHintEditText password;
    public final TextView passwordErrorHint;
    public final CircularProgressBar progress;
    public final TextView retryTitle;
    public final ImageView shieldIcon;
    public final CustomToolbar toolbar;

    /**
     * Parameters come in field-name order. A variant whose layout lacks a view may pass null, as
     * the wide-screen variant does for shieldIcon, so that field can be null.
     */
    public FragmentPasswordConfirmationPcLockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnConfirm
        , TextView btnForgotPassword
        , UpperHintEditText password
        , TextView passwordErrorHint
        , CircularProgressBar progress
        , TextView retryTitle
        , ImageView shieldIcon
        , CustomToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnForgotPassword = btnForgotPassword;
        this.password = password;
        this.passwordErrorHint = passwordErrorHint;
        this.progress = progress;
        this.retryTitle = retryTitle;
        this.shieldIcon = shieldIcon;
        this.toolbar = toolbar;
    }
}
