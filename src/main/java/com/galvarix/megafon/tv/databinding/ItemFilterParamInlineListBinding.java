package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_filter_param_inline_list: the views its users read, set once by the Impl.
 */
public abstract class ItemFilterParamInlineListBinding extends androidx.databinding.ViewDataBinding {


    public ItemFilterParamInlineListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
