/*
 * Holds the banner item's views for its users: four TextViews and imageContainer. imageContainer
 * is a nested ViewPosterBinding for an included layout, not a plain View. The constructor passes
 * the binding component, root and observed-field count to ViewDataBinding and stores each
 * reference once; the final fields are never reassigned.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_banner: the views its users read, set once by the Impl.
 */
public abstract class ViewItemBannerBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.databinding.ViewPosterBinding imageContainer;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSticker;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textTitle;

    public ViewItemBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.databinding.ViewPosterBinding imageContainer
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSticker
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageContainer = imageContainer;
        this.textParentalRating = textParentalRating;
        this.textSticker = textSticker;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
