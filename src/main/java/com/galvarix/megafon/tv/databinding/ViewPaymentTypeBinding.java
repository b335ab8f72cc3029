/*
 * Exposes the five views of a payment-type layout: header and bottom text, a divider, an
 * AppCompatRadioButton and a RecyclerView named recyclerOptions. Subclasses pass them in, and each
 * is stored once in a final field, alongside the local field count given to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPaymentTypeBinding extends ViewDataBinding {

    @NonNull
    public final TextView bottomText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView header;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final RecyclerView recyclerOptions;

    public ViewPaymentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView bottomText, View divider, TextView header, AppCompatRadioButton radioButton,
        RecyclerView recyclerOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomText = bottomText;
        this.divider = divider;
        this.header = header;
        this.radioButton = radioButton;
        this.recyclerOptions = recyclerOptions;
    }

}
