package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_tv_screen_channel_history: the views its users read, set once by the Impl.
 */
public abstract class ItemTvScreenChannelHistoryBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView logo;
    public final android.widget.ImageView logoContainer;

    public ItemTvScreenChannelHistoryBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView logo
        , android.widget.ImageView logoContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.logoContainer = logoContainer;
    }
}
