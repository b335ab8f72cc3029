/*
 * Holds the three views of a password-reset dialog as final, typed, non-null fields: a toolbar, a
 * password field and a proceed button. They are set once in the constructor, after ViewDataBinding
 * has received the binding component, root and observed-field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class FragmentDialogAuthPasswordResetBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ButtonWithProgress buttonProceed;
    @NonNull
    public final UpperHintEditText editPassword;
    @NonNull
    public final CustomToolbar toolbar;

    public FragmentDialogAuthPasswordResetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithProgress buttonProceed
        , UpperHintEditText editPassword
        , CustomToolbar toolbar
        ) {
        // This must run before the final fields are assigned, and they cannot be changed
        // afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonProceed = buttonProceed;
        this.editPassword = editPassword;
        this.toolbar = toolbar;
    }

}
