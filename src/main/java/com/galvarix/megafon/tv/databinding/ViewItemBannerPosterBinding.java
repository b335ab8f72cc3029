package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_banner_poster: the views its users read, set once by the Impl.
 */
public abstract class ViewItemBannerPosterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView image;

    public ViewItemBannerPosterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
