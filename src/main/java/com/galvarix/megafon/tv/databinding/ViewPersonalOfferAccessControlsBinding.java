/*
 * Holds the views of a personal-offer access-controls layout: a LinearLayout of buttons and a
 * CircularProgressBar from the castorflex library. A subclass supplies both views, and the
 * constructor stores them as final fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class ViewPersonalOfferAccessControlsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final CircularProgressBar progress;

    public ViewPersonalOfferAccessControlsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout buttonsLayout, CircularProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsLayout = buttonsLayout;
        this.progress = progress;
    }

}
