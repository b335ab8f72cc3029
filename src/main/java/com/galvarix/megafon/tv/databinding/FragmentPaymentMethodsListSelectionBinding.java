/*
 * Declares typed view fields for a payment method list in its selection form. Besides the list,
 * empty text, loading indicator and deletion frame, it holds a floating action menu with two add
 * buttons and a plain View used as shadowLayer. All fields are final and are set once through the
 * constructor, in field-name order.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPaymentMethodsListSelectionBinding extends ViewDataBinding {

    // views
    public final FloatingActionButton addCard;
    public final FloatingActionButton addMsisdn;
    public final FloatingActionsMenu addPaymentMethodMenu;
    public final FrameLayout deleteProgress;
    public final TextView empty;
    public final RecyclerView list;
    public final CircularProgressBar progress;
    public final View shadowLayer;

    /**
     * shadowLayer is typed as a plain View, so without a cast only View methods are available on
     * it.
     */
    public FragmentPaymentMethodsListSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton addCard
        , FloatingActionButton addMsisdn
        , FloatingActionsMenu addPaymentMethodMenu
        , FrameLayout deleteProgress
        , TextView empty
        , RecyclerView list
        , CircularProgressBar progress
        , View shadowLayer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCard = addCard;
        this.addMsisdn = addMsisdn;
        this.addPaymentMethodMenu = addPaymentMethodMenu;
        this.deleteProgress = deleteProgress;
        this.empty = empty;
        this.list = list;
        this.progress = progress;
        this.shadowLayer = shadowLayer;
    }
}
