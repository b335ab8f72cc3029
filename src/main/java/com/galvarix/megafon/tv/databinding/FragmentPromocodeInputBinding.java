package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_promocode_input: the views its users read, set once by the Impl.
 */
public abstract class FragmentPromocodeInputBinding extends androidx.databinding.ViewDataBinding {


    public FragmentPromocodeInputBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
