package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for element_mixed_package_content_list: the views its users read, set once by the Impl.
 */
public abstract class ElementMixedPackageContentListBinding extends androidx.databinding.ViewDataBinding {


    public ElementMixedPackageContentListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
