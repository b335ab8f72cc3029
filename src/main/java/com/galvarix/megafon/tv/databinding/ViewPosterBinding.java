package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_poster: the views its users read, set once by the Impl.
 */
public abstract class ViewPosterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView image;

    public ViewPosterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
