/*
 * Exposes the blocked-content element's container LinearLayout and its fill-balance TextView as
 * public fields, handing the component, root and field count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfileBlockedContentBinding extends ViewDataBinding {

    public final TextView buttonFillBalance;

    public final LinearLayout container;

    /**
     * Subclasses supply the button first and the container second.
     */
    public ElementProfileBlockedContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView buttonFillBalance,
        LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFillBalance = buttonFillBalance;
        this.container = container;
    }
}
