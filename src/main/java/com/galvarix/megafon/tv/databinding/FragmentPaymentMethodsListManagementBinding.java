/*
 * Declares typed view fields for a payment method list in its management form: the list, an
 * empty-state text, a loading indicator and a frame shown during deletion. A subclass constructor
 * sets each final field once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPaymentMethodsListManagementBinding extends ViewDataBinding {

    // views
    public final FrameLayout deleteProgress;
    public final TextView empty;
    public final RecyclerView list;
    public final CircularProgressBar progress;

    /**
     * Parameter order is field-name order and does not depend on slot numbers.
     */
    public FragmentPaymentMethodsListManagementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout deleteProgress
        , TextView empty
        , RecyclerView list
        , CircularProgressBar progress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteProgress = deleteProgress;
        this.empty = empty;
        this.list = list;
        this.progress = progress;
    }
}
