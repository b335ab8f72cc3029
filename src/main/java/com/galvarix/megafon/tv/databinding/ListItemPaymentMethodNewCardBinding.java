/*
 * Holds the five views of the payment-method item that callers reach after inflation: two floating
 * action buttons, a floating actions menu, a plain button and a bare View. The Impl casts each
 * mapped view and passes it to the constructor, which stores it in a final field.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for list_item_payment_method_new_card: the views its users read, set once by the Impl.
 */
public abstract class ListItemPaymentMethodNewCardBinding extends androidx.databinding.ViewDataBinding {

    public final com.getbase.floatingactionbutton.FloatingActionButton addCard;
    public final com.getbase.floatingactionbutton.FloatingActionButton addMsisdn;
    public final com.getbase.floatingactionbutton.FloatingActionsMenu addPaymentMethodMenu;
    public final android.widget.Button btnAddCard;
    public final android.view.View shadowLayer;

    public ListItemPaymentMethodNewCardBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.getbase.floatingactionbutton.FloatingActionButton addCard
        , com.getbase.floatingactionbutton.FloatingActionButton addMsisdn
        , com.getbase.floatingactionbutton.FloatingActionsMenu addPaymentMethodMenu
        , android.widget.Button btnAddCard
        , android.view.View shadowLayer
        ) {
        // Base setup runs first; the fields are then set once and, being final, never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.addCard = addCard;
        this.addMsisdn = addMsisdn;
        this.addPaymentMethodMenu = addPaymentMethodMenu;
        this.btnAddCard = btnAddCard;
        this.shadowLayer = shadowLayer;
    }
}
