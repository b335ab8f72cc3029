package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_tile_movie_purchase: the views its users read, set once by the Impl.
 */
public abstract class ViewItemTileMoviePurchaseBinding extends androidx.databinding.ViewDataBinding {


    public ViewItemTileMoviePurchaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
