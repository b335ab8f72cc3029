/*
 * Holds the two views of a payment-types list layout, a LinearLayoutCompat container and a
 * ProgressBar. Both are final fields, set once by a subclass that has located them.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPaymentTypesListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat layoutContainer;
    @NonNull
    public final ProgressBar progressBar;

    public ViewPaymentTypesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayoutCompat layoutContainer, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.progressBar = progressBar;
    }

}
