/*
 * Declares typed view fields for the payment methods screen: a toolbar, a progress indicator and a
 * frame that hosts the list content. A subclass constructor sets these final fields once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomToolbar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPaymentMethodsBinding extends ViewDataBinding {

    // views
    public final FrameLayout listFragmentFrame;
    public final CircularProgressBar progress;
    public final CustomToolbar toolbar;

    /**
     * Parameters come in field-name order, not slot order.
     */
    public FragmentPaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout listFragmentFrame
        , CircularProgressBar progress
        , CustomToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listFragmentFrame = listFragmentFrame;
        this.progress = progress;
        this.toolbar = toolbar;
    }
}
