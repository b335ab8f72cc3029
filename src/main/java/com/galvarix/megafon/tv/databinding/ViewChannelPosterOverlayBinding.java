package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_channel_poster_overlay: the views its users read, set once by the Impl.
 */
public abstract class ViewChannelPosterOverlayBinding extends androidx.databinding.ViewDataBinding {


    public ViewChannelPosterOverlayBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
