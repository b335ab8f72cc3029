package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_sport_event_description_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemSportEventDescriptionAdapterBinding extends androidx.databinding.ViewDataBinding {


    public ItemSportEventDescriptionAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
