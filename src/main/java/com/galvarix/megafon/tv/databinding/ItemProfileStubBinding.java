package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_profile_stub: the views its users read, set once by the Impl.
 */
public abstract class ItemProfileStubBinding extends androidx.databinding.ViewDataBinding {


    public ItemProfileStubBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
