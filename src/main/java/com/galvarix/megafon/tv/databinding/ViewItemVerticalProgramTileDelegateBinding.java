/*
 * Holds typed references to fourteen views of a program tile: six images, a progress bar, four
 * text views and three plain Views. The generated subclass collects them from the inflated layout
 * and hands them to the constructor in one call. Every field is final and public, so callers read
 * and change these views directly, and a binding keeps the same views for its whole life.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_vertical_program_tile_delegate: the views its users read, set once by the Impl.
 */
public abstract class ViewItemVerticalProgramTileDelegateBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageBlackout;
    public final android.widget.ImageView imageChannelLogo;
    public final android.widget.ImageView imageFavorite;
    public final android.widget.ImageView imagePlay;
    public final android.widget.ImageView imageSelectionState;
    public final android.widget.ImageView imageTile;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSticker;
    public final android.widget.TextView textTitle;
    /**
     * Declared as plain View, so only View methods such as visibility or background are available
     * without a cast.
     */
    public final android.view.View viewBottomGradient;
    public final android.view.View viewPlayTint;
    public final android.view.View viewUpperGradient;

    /**
     * Parameters follow the subclass's casts of bindings[1] to bindings[14] one for one. With six
     * ImageViews in a row, reordering among them still compiles but binds the wrong image.
     */
    public ViewItemVerticalProgramTileDelegateBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageBlackout
        , android.widget.ImageView imageChannelLogo
        , android.widget.ImageView imageFavorite
        , android.widget.ImageView imagePlay
        , android.widget.ImageView imageSelectionState
        , android.widget.ImageView imageTile
        , android.widget.ProgressBar progressBar
        , android.widget.TextView textDescription
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSticker
        , android.widget.TextView textTitle
        , android.view.View viewBottomGradient
        , android.view.View viewPlayTint
        , android.view.View viewUpperGradient
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBlackout = imageBlackout;
        this.imageChannelLogo = imageChannelLogo;
        this.imageFavorite = imageFavorite;
        this.imagePlay = imagePlay;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.progressBar = progressBar;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textSticker = textSticker;
        this.textTitle = textTitle;
        this.viewBottomGradient = viewBottomGradient;
        this.viewPlayTint = viewPlayTint;
        this.viewUpperGradient = viewUpperGradient;
    }
}
