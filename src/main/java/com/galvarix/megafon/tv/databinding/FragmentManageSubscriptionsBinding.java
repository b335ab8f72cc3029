package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_manage_subscriptions: the views its users read, set once by the Impl.
 */
public abstract class FragmentManageSubscriptionsBinding extends androidx.databinding.ViewDataBinding {


    public FragmentManageSubscriptionsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
