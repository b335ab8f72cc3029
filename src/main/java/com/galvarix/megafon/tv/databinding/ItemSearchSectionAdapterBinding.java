package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_search_section_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemSearchSectionAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout rootContainer;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    public ItemSearchSectionAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout rootContainer
        , android.widget.TextView subtitle
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.subtitle = subtitle;
        this.title = title;
    }
}
