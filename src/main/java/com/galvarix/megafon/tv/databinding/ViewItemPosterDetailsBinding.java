/*
 * Declares the view_item_poster_details views as final fields that a subclass constructor sets
 * once, including a nested binding for the poster.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_poster_details: the views its users read, set once by the Impl.
 */
public abstract class ViewItemPosterDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * This is a binding rather than a View, so the poster's own views are read through this
     * object's fields.
     */
    public final com.galvarix.megafon.tv.databinding.ViewPosterBinding poster;
    public final android.widget.ImageView shadowLayer;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textTitle;
    public final com.galvarix.megafon.tv.refactored.ui.views.TrailerView videoTrailer;

    /**
     * A subclass must pass the five views in this parameter order.
     */
    public ViewItemPosterDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.databinding.ViewPosterBinding poster
        , android.widget.ImageView shadowLayer
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
        , com.galvarix.megafon.tv.refactored.ui.views.TrailerView videoTrailer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poster = poster;
        this.shadowLayer = shadowLayer;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.videoTrailer = videoTrailer;
    }
}
