package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_sport_event_meta_label_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemSportEventMetaLabelAdapterBinding extends androidx.databinding.ViewDataBinding {


    public ItemSportEventMetaLabelAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
