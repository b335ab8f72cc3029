package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_offline_season_header: the views its users read, set once by the Impl.
 */
public abstract class ViewItemOfflineSeasonHeaderBinding extends androidx.databinding.ViewDataBinding {


    public ViewItemOfflineSeasonHeaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
