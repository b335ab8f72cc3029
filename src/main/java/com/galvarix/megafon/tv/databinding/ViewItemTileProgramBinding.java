/*
 * Holds the nine views of the program tile layout as final fields, so callers reach them without
 * looking views up. The constructor passes the component, root and field count to ViewDataBinding
 * and stores each view once.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_tile_program: the views its users read, set once by the Impl.
 */
public abstract class ViewItemTileProgramBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageBackground;
    public final android.widget.ImageView imagePaidIcon;
    public final android.widget.ImageView imagePlayIcon;
    public final android.widget.ImageView imageRecordedIcon;
    public final android.widget.FrameLayout layoutRoot;
    public final android.widget.ProgressBar progress;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textTitle;

    /**
     * Views arrive as positional arguments, so callers must pass them in exactly this order.
     * Swapping two ImageView or TextView arguments would still compile but would bind the wrong
     * views.
     */
    public ViewItemTileProgramBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageBackground
        , android.widget.ImageView imagePaidIcon
        , android.widget.ImageView imagePlayIcon
        , android.widget.ImageView imageRecordedIcon
        , android.widget.FrameLayout layoutRoot
        , android.widget.ProgressBar progress
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
        ) {
        // Java requires this call first; the fields are assigned only after the base binding is
        // set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackground = imageBackground;
        this.imagePaidIcon = imagePaidIcon;
        this.imagePlayIcon = imagePlayIcon;
        this.imageRecordedIcon = imageRecordedIcon;
        this.layoutRoot = layoutRoot;
        this.progress = progress;
        this.textParentalRating = textParentalRating;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
