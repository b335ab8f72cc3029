/*
 * Declares nine final view references for a content tile: poster and ownership images, a
 * RoundCornerFrameLayout around the image, a ProgressBar, a StickerView and four TextViews. A
 * subclass finds the views in the layout and passes them to the constructor, which stores each one
 * once, in the same order as its parameters.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileDelegateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageOwnership;
    @NonNull
    public final ImageView imagePoster;
    /**
     * The rounded container that holds the poster image.
     */
    @NonNull
    public final RoundCornerFrameLayout layoutImage;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The StickerView is typed to its own class, so the layout view in this place must be one.
     */
    @NonNull
    public final StickerView stickerTile;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textOwnership;
    @NonNull
    public final TextView textParentalRating;
    @NonNull
    public final TextView textTitle;

    public ViewItemTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageOwnership
            , ImageView imagePoster
            , RoundCornerFrameLayout layoutImage
            , ProgressBar progressBar
            , StickerView stickerTile
            , TextView textDescription
            , TextView textOwnership
            , TextView textParentalRating
            , TextView textTitle
    ) {
        // ViewDataBinding is set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOwnership = imageOwnership;
        this.imagePoster = imagePoster;
        this.layoutImage = layoutImage;
        this.progressBar = progressBar;
        this.stickerTile = stickerTile;
        this.textDescription = textDescription;
        this.textOwnership = textOwnership;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
    }
}
