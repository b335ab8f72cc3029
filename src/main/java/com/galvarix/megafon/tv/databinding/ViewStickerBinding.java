package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_sticker: the views its users read, set once by the Impl.
 */
public abstract class ViewStickerBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textSticker;

    public ViewStickerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textSticker
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textSticker = textSticker;
    }
}
