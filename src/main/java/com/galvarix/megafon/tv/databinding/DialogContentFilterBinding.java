package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_content_filter: the views its users read, set once by the Impl.
 */
public abstract class DialogContentFilterBinding extends androidx.databinding.ViewDataBinding {


    public DialogContentFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
