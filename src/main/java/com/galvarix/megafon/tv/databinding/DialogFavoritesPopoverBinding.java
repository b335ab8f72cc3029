package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_favorites_popover: the views its users read, set once by the Impl.
 */
public abstract class DialogFavoritesPopoverBinding extends androidx.databinding.ViewDataBinding {


    public DialogFavoritesPopoverBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
