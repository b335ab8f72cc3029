/*
 * Exposes the four views of a password-set dialog as final, typed fields: toolbar, subtitle,
 * password field and proceed button. A subclass locates the views and passes them in. The
 * constructor first hands the binding component, root and observed-field count to ViewDataBinding,
 * then assigns each reference once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class FragmentDialogAuthPasswordSetBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ButtonWithProgress buttonProceed;
    @NonNull
    public final UpperHintEditText editPassword;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final CustomToolbar toolbar;

    public FragmentDialogAuthPasswordSetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonWithProgress buttonProceed
        , UpperHintEditText editPassword
        , TextView subtitle
        , CustomToolbar toolbar
        ) {
        // Java requires this call to come first, and the final fields can only be assigned after
        // it, in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonProceed = buttonProceed;
        this.editPassword = editPassword;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }

}
