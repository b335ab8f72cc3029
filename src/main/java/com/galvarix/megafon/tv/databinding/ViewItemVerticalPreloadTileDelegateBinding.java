package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_vertical_preload_tile_delegate: the views its users read, set once by the Impl.
 */
public abstract class ViewItemVerticalPreloadTileDelegateBinding extends androidx.databinding.ViewDataBinding {


    public ViewItemVerticalPreloadTileDelegateBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
