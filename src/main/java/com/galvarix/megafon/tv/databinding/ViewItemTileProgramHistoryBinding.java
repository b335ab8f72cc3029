/*
 * Holds typed references to seven views of a program history tile: a logo image, a
 * RoundCornerFrameLayout, a ConstraintLayout, a progress bar and three text views. A generated
 * subclass locates the views and passes them to the constructor, which fixes them in final fields
 * that callers read directly.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_tile_program_history: the views its users read, set once by the Impl.
 */
public abstract class ViewItemTileProgramHistoryBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageLogo;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageTile;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final android.widget.ProgressBar progress;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textTitle;

    /**
     * The three leading arguments go to ViewDataBinding. The rest are stored by name, in the same
     * order in which the subclass casts them from its bindings array.
     */
    public ViewItemTileProgramHistoryBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageLogo
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageTile
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.ProgressBar progress
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLogo = imageLogo;
        this.layoutImageTile = layoutImageTile;
        this.layoutRoot = layoutRoot;
        this.progress = progress;
        this.textParentalRating = textParentalRating;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
