/*
 * Holds the four views of a subscription row that callers read, three TextViews and a
 * SwitchCompat. Each is final and set once by the subclass constructor from its mapped slots.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_manage_subscription_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemManageSubscriptionAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textContent;
    public final android.widget.TextView textPrice;
    public final android.widget.TextView textTitle;
    public final androidx.appcompat.widget.SwitchCompat toggleSubscription;

    /**
     * Parameters arrive in the order the Impl passes its bindings slots 1 to 4; the local field
     * count goes straight to ViewDataBinding.
     */
    public ItemManageSubscriptionAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textContent
        , android.widget.TextView textPrice
        , android.widget.TextView textTitle
        , androidx.appcompat.widget.SwitchCompat toggleSubscription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textContent = textContent;
        this.textPrice = textPrice;
        this.textTitle = textTitle;
        this.toggleSubscription = toggleSubscription;
    }
}
