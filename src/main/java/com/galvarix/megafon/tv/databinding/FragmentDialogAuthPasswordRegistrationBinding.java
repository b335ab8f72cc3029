/*
 * Exposes the six views of a password-registration dialog as final, non-null typed fields,
 * including an agreement checkbox with its label text. A subclass supplies views already located
 * in the inflated layout. The constructor passes the binding component, root and observed-field
 * count up to ViewDataBinding, then assigns each field once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class FragmentDialogAuthPasswordRegistrationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ButtonWithProgress buttonProceed;
    @NonNull
    public final AppCompatCheckBox checkAgreeEula;
    @NonNull
    public final UpperHintEditText editPassword;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView textEulaAgree;
    @NonNull
    public final CustomToolbar toolbar;

    public FragmentDialogAuthPasswordRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithProgress buttonProceed
        , AppCompatCheckBox checkAgreeEula
        , UpperHintEditText editPassword
        , TextView subtitle
        , TextView textEulaAgree
        , CustomToolbar toolbar
        ) {
        // This call must precede the assignments. Since the fields are final, this constructor is
        // the only place they can be set.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonProceed = buttonProceed;
        this.checkAgreeEula = checkAgreeEula;
        this.editPassword = editPassword;
        this.subtitle = subtitle;
        this.textEulaAgree = textEulaAgree;
        this.toolbar = toolbar;
    }

}
