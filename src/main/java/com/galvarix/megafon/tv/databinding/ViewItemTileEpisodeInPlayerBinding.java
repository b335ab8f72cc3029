/*
 * Declares six final view references for an episode tile inside the player: a FrameLayout root, a
 * RoundCornerFrameLayout around the background image, a ProgressBar and two TextViews. The
 * constructor stores each view once, as passed in by a subclass.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileEpisodeInPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageBackground;
    /**
     * The rounded frame around imageBackground.
     */
    @NonNull
    public final RoundCornerFrameLayout layoutImage;
    /**
     * The root FrameLayout; the subclass takes it from slot 0 of its bindings array.
     */
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final TextView textViewTitle;

    public ViewItemTileEpisodeInPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageBackground
            , RoundCornerFrameLayout layoutImage
            , FrameLayout layoutRoot
            , ProgressBar progressBar
            , TextView textViewDescription
            , TextView textViewTitle
    ) {
        // The parent setup runs first, then the views are assigned in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackground = imageBackground;
        this.layoutImage = layoutImage;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }
}
