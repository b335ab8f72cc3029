package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_package_content_list_index: the views its users read, set once by the Impl.
 */
public abstract class FragmentPackageContentListIndexBinding extends androidx.databinding.ViewDataBinding {


    public FragmentPackageContentListIndexBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
