/*
 * Holds four views of an auth login input dialog layout: the login field, two sign-in buttons with
 * progress, and a toolbar.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class DialogAuthLoginInputBinding extends ViewDataBinding {
    public final UpperHintEditText editLogin;
    public final ButtonWithProgress signInDefault;
    public final ButtonWithProgress signInMobileId;
    public final CustomToolbar toolbar;

    /**
     * Each argument is stored as given in its same-named final field after the super call hands
     * over the binding component, root and observable-field count.
     */
    public DialogAuthLoginInputBinding(Object _bindingComponent, View _root,
            int _localFieldCount, UpperHintEditText editLogin, ButtonWithProgress signInDefault,
            ButtonWithProgress signInMobileId, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editLogin = editLogin;
        this.signInDefault = signInDefault;
        this.signInMobileId = signInMobileId;
        this.toolbar = toolbar;
    }
}
