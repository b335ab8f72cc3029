/*
 * Holds six view references from a package tile (background image, paid marker image, root
 * constraint layout, and description, parental-rating and title text) for callers to read
 * directly. The fields are final and set only by the constructor, from arguments a subclass casts
 * out of its mapped view array, so they cannot change after construction.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_tile_package: the views its users read, set once by the Impl.
 */
public abstract class ViewItemTilePackageBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageBackground;
    public final android.widget.ImageView imagePaid;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textTitle;

    /**
     * Argument order is fixed: a subclass must pass the views in this order or the final fields
     * receive the wrong views.
     */
    public ViewItemTilePackageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageBackground
        , android.widget.ImageView imagePaid
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.TextView textDescription
        , android.widget.TextView textParentalRating
        , android.widget.TextView textTitle
        ) {
        // The local field count is passed unchanged to ViewDataBinding, which sizes its
        // observable-field tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackground = imageBackground;
        this.imagePaid = imagePaid;
        this.layoutRoot = layoutRoot;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
    }
}
