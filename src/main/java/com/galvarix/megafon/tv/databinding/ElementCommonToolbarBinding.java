package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for element_common_toolbar: the views its users read, set once by the Impl.
 */
public abstract class ElementCommonToolbarBinding extends androidx.databinding.ViewDataBinding {


    public ElementCommonToolbarBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
