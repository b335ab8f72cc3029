/*
 * Holds five views of an auth email input dialog layout: a proceed button with progress, an ads
 * consent checkbox, the email field, a subtitle and a toolbar.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class DialogAuthEmailInputBinding extends ViewDataBinding {
    public final ButtonWithProgress buttonProceed;
    public final AppCompatCheckBox checkAcceptAds;
    public final UpperHintEditText editEmail;
    public final TextView subtitle;
    public final CustomToolbar toolbar;

    /**
     * Argument order is alphabetical by field. DialogAuthEmailInputBindingImpl feeds slots 4, 5,
     * 3, 2 and 1 in that order, so both sides must change together.
     */
    public DialogAuthEmailInputBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ButtonWithProgress buttonProceed,
            AppCompatCheckBox checkAcceptAds, UpperHintEditText editEmail, TextView subtitle,
            CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonProceed = buttonProceed;
        this.checkAcceptAds = checkAcceptAds;
        this.editEmail = editEmail;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }
}
