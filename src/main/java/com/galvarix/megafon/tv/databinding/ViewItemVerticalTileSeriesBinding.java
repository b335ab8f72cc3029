/*
 * Gives typed access to the views of a vertical series tile: background and play images, a
 * progress bar with its tint view, title, description, parental rating text and a discount anchor.
 * Each view is stored once in a public final field after the binding component, root and local
 * field count go to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemVerticalTileSeriesBinding extends ViewDataBinding {
    /**
     * A Space is never drawn; it only reserves room in the layout.
     */
    public final Space discountAnchor;

    public final ImageView imageBackground;

    public final ImageView imagePlay;

    public final RoundCornerFrameLayout layoutImageContainer;

    public final ConstraintLayout layoutRoot;

    public final ProgressBar progressBar;

    public final TextView textDescription;

    public final TextView textParentalRating;

    public final TextView textTitle;

    /**
     * Held as a plain View, so callers can only use the general View methods on it.
     */
    public final View viewProgressTint;

    /**
     * Arguments arrive in alphabetical field order; a subclass that swapped two TextViews would
     * still compile and fill the wrong fields.
     */
    public ViewItemVerticalTileSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Space discountAnchor, ImageView imageBackground, ImageView imagePlay,
            RoundCornerFrameLayout layoutImageContainer, ConstraintLayout layoutRoot, ProgressBar progressBar,
            TextView textDescription, TextView textParentalRating, TextView textTitle, View viewProgressTint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discountAnchor = discountAnchor;
        this.imageBackground = imageBackground;
        this.imagePlay = imagePlay;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
        this.viewProgressTint = viewProgressTint;
    }
}
