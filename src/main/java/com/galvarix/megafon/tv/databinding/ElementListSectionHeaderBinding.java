package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for element_list_section_header: the views its users read, set once by the Impl.
 */
public abstract class ElementListSectionHeaderBinding extends androidx.databinding.ViewDataBinding {


    public ElementListSectionHeaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
