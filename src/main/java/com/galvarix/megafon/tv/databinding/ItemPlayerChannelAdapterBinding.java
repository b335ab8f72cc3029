/*
 * Exposes three ImageViews of a channel row, two stickers and the channel logo. They are final
 * fields that the Impl constructor fills once from its mapped view slots.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_player_channel_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemPlayerChannelAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageFavoriteSticker;
    public final android.widget.ImageView imageRecordSticker;
    public final android.widget.ImageView imageViewChannelLogo;

    /**
     * The Impl supplies bindings slots 1, 2 and 3 in this parameter order, with the favorite
     * sticker first and the logo last.
     */
    public ItemPlayerChannelAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageFavoriteSticker
        , android.widget.ImageView imageRecordSticker
        , android.widget.ImageView imageViewChannelLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFavoriteSticker = imageFavoriteSticker;
        this.imageRecordSticker = imageRecordSticker;
        this.imageViewChannelLogo = imageViewChannelLogo;
    }
}
