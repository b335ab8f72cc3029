package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_stories_tile_preload_stub: the views its users read, set once by the Impl.
 */
public abstract class ItemStoriesTilePreloadStubBinding extends androidx.databinding.ViewDataBinding {


    public ItemStoriesTilePreloadStubBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
