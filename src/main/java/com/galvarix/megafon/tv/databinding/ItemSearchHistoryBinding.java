package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_search_history: the views its users read, set once by the Impl.
 */
public abstract class ItemSearchHistoryBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textQuery;

    public ItemSearchHistoryBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textQuery
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textQuery = textQuery;
    }
}
