/*
 * Holds typed references to eight views of a package tile: a header text, two images and five more
 * text views. A generated subclass passes them in once through the constructor, and the final
 * fields let callers fill the tile without searching the view tree.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_vertical_package_tile_delegate: the views its users read, set once by the Impl.
 */
public abstract class ViewItemVerticalPackageTileDelegateBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView header;
    public final android.widget.ImageView imageOwned;
    public final android.widget.ImageView imageTile;
    public final android.widget.TextView textPackageCount;
    public final android.widget.TextView textPackagePayment;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSticker;
    public final android.widget.TextView textTitle;

    /**
     * Argument order mirrors the subclass's casts of bindings[1] to bindings[8]. Two adjacent
     * parameters of the same type could be swapped without a compile error.
     */
    public ViewItemVerticalPackageTileDelegateBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView header
        , android.widget.ImageView imageOwned
        , android.widget.ImageView imageTile
        , android.widget.TextView textPackageCount
        , android.widget.TextView textPackagePayment
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSticker
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.imageOwned = imageOwned;
        this.imageTile = imageTile;
        this.textPackageCount = textPackageCount;
        this.textPackagePayment = textPackagePayment;
        this.textParentalRating = textParentalRating;
        this.textSticker = textSticker;
        this.textTitle = textTitle;
    }
}
