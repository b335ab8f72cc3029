package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for series_season_selector_item: the views its users read, set once by the Impl.
 */
public abstract class SeriesSeasonSelectorItemBinding extends androidx.databinding.ViewDataBinding {


    public SeriesSeasonSelectorItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
