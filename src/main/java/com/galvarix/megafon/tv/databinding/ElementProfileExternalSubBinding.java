/*
 * Exposes the external-subscription element's provider ImageView and its title, subtitle and
 * details-link TextViews as public final fields for direct access.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfileExternalSubBinding extends ViewDataBinding {

    public final ImageView imageViewProvider;

    public final TextView textViewDetailsLink;

    public final TextView textViewSubTitle;

    public final TextView textViewTitle;

    /**
     * The four views arrive in alphabetical order of parameter name, and any subclass must pass
     * its located views in that same order.
     */
    public ElementProfileExternalSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageViewProvider,
        TextView textViewDetailsLink,
        TextView textViewSubTitle,
        TextView textViewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewProvider = imageViewProvider;
        this.textViewDetailsLink = textViewDetailsLink;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewTitle = textViewTitle;
    }
}
