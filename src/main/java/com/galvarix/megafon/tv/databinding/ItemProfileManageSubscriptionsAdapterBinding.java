package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_profile_manage_subscriptions_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemProfileManageSubscriptionsAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView phone;

    public ItemProfileManageSubscriptionsAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView phone
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phone = phone;
    }
}
