/*
 * Declares the views of a search result tile: images, a progress bar, several text views, a
 * sticker view and the layouts that frame them. A concrete subclass finds the views and passes
 * them to the constructor, which stores each one in a final field. Before that, ViewDataBinding
 * records the root and the local field count, so nothing else needs to be set up before the fields
 * are read.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemPreviewSearchTileBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageChannel;

    @NonNull
    public final android.widget.ImageView imageFavorite;

    @NonNull
    public final android.widget.ImageView imagePoster;

    @NonNull
    public final android.widget.ImageView imageRecorded;

    @NonNull
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView stickerTile;

    @NonNull
    public final android.widget.TextView textDescription;

    @NonNull
    public final android.widget.TextView textDiscount;

    @NonNull
    public final android.widget.TextView textParentalRating;

    @NonNull
    public final android.widget.TextView textTitle;

    /**
     * Parameters are in alphabetical field order, not layout order, so a subclass must cast each
     * bindings[] slot to match this sequence exactly.
     */
    public ViewItemPreviewSearchTileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageChannel
        , android.widget.ImageView imageFavorite
        , android.widget.ImageView imagePoster
        , android.widget.ImageView imageRecorded
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImage
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.ProgressBar progressBar
        , com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView stickerTile
        , android.widget.TextView textDescription
        , android.widget.TextView textDiscount
        , android.widget.TextView textParentalRating
        , android.widget.TextView textTitle
    ) {
        // The base constructor runs before any field is assigned, so code it triggers cannot yet
        // see these views.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageChannel = imageChannel;
        this.imageFavorite = imageFavorite;
        this.imagePoster = imagePoster;
        this.imageRecorded = imageRecorded;
        this.layoutImage = layoutImage;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.stickerTile = stickerTile;
        this.textDescription = textDescription;
        this.textDiscount = textDiscount;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
    }
}
