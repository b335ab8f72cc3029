/*
 * Declares the views of a channel tile: four image views, a FrameLayout root, a
 * CircularProgressBar, an UpdatingTextView subtitle and two plain text views. A concrete subclass
 * finds these views and passes them to the constructor in alphabetical field order. The
 * constructor lets ViewDataBinding record the root and local field count first, then stores each
 * view in a final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemTileChannelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageBackground;

    @NonNull
    public final android.widget.ImageView imagePaidIcon;

    @NonNull
    public final android.widget.ImageView imagePlayIcon;

    @NonNull
    public final android.widget.ImageView imageRecordedIcon;

    @NonNull
    public final android.widget.FrameLayout layoutRoot;

    @NonNull
    public final com.galvarix.megafon.tv.ui.view.CircularProgressBar progress;

    @NonNull
    public final android.widget.TextView textParentalRating;

    @NonNull
    public final com.galvarix.megafon.tv.ui.view.UpdatingTextView textSubtitle;

    @NonNull
    public final android.widget.TextView textTitle;

    public ViewItemTileChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageBackground
        , android.widget.ImageView imagePaidIcon
        , android.widget.ImageView imagePlayIcon
        , android.widget.ImageView imageRecordedIcon
        , android.widget.FrameLayout layoutRoot
        , com.galvarix.megafon.tv.ui.view.CircularProgressBar progress
        , android.widget.TextView textParentalRating
        , com.galvarix.megafon.tv.ui.view.UpdatingTextView textSubtitle
        , android.widget.TextView textTitle
    ) {
        // The base constructor runs before these assignments, so the fields stay null until it
        // returns.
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
