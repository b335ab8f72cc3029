package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_manage_subscription_divider_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemManageSubscriptionDividerAdapterBinding extends androidx.databinding.ViewDataBinding {


    public ItemManageSubscriptionDividerAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
