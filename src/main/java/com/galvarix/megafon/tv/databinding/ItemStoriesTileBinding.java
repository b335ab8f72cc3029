package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_stories_tile: the views its users read, set once by the Impl.
 */
public abstract class ItemStoriesTileBinding extends androidx.databinding.ViewDataBinding {


    public ItemStoriesTileBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
