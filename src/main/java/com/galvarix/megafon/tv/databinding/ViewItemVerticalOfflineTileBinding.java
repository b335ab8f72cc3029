/*
 * Holds typed references to nine views of an offline tile: five images, a CircularProgressBar and
 * three text views. The generated subclass finds them in the inflated layout and hands them to the
 * constructor in one call. The fields are final, so afterwards they keep pointing at the same
 * views, and code can set images, text and progress on them without further lookups.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_vertical_offline_tile: the views its users read, set once by the Impl.
 */
public abstract class ViewItemVerticalOfflineTileBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView icnOffline;
    public final android.widget.ImageView imageBlackout;
    public final android.widget.ImageView imageBlur;
    public final android.widget.ImageView imageSelectionState;
    public final android.widget.ImageView imageTile;
    public final com.galvarix.megafon.tv.ui.view.CircularProgressBar progressOffline;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textTitle;

    /**
     * Each view argument is stored in the field of the same name. The subclass passes them from
     * bindings[1] to bindings[9] in parameter order.
     */
    public ViewItemVerticalOfflineTileBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icnOffline
        , android.widget.ImageView imageBlackout
        , android.widget.ImageView imageBlur
        , android.widget.ImageView imageSelectionState
        , android.widget.ImageView imageTile
        , com.galvarix.megafon.tv.ui.view.CircularProgressBar progressOffline
        , android.widget.TextView textDescription
        , android.widget.TextView textParentalRating
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icnOffline = icnOffline;
        this.imageBlackout = imageBlackout;
        this.imageBlur = imageBlur;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.progressOffline = progressOffline;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
    }
}
