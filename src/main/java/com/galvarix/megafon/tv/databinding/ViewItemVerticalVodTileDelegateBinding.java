/*
 * Holds the views of a vertical VOD tile in public final fields: images, a description layout,
 * texts, a progress bar and three plain views. The constructor forwards the binding component,
 * root view and local field count to ViewDataBinding, then stores each view once, so callers reach
 * them without looking them up by id.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemVerticalVodTileDelegateBinding extends ViewDataBinding {
    public final ImageView imageBlackout;

    public final ImageView imageFavorite;

    public final ImageView imageOwned;

    public final ImageView imagePlay;

    public final ImageView imageSelectionState;

    public final ImageView imageTile;

    /**
     * A LinearLayout container rather than a single text view.
     */
    public final LinearLayout layoutDescription;

    public final RoundCornerFrameLayout layoutImageContainer;

    public final ConstraintLayout layoutRoot;

    public final ProgressBar progressBar;

    public final TextView textDescription;

    public final TextView textOwnership;

    public final TextView textParentalRating;

    public final TextView textSticker;

    public final TextView textStub;

    public final TextView textTitle;

    /**
     * This field and the next two are typed as plain View, so only general View methods are
     * available on them.
     */
    public final View viewBottomGradient;

    public final View viewPlayTint;

    public final View viewUpperGradient;

    /**
     * The nineteen view parameters follow the alphabetical order of the field names; six
     * ImageViews and six TextViews share types, so any subclass must keep this exact order,
     * because a swap would still compile but point fields at the wrong views.
     */
    public ViewItemVerticalVodTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageBlackout, ImageView imageFavorite, ImageView imageOwned, ImageView imagePlay,
            ImageView imageSelectionState, ImageView imageTile, LinearLayout layoutDescription,
            RoundCornerFrameLayout layoutImageContainer, ConstraintLayout layoutRoot, ProgressBar progressBar,
            TextView textDescription, TextView textOwnership, TextView textParentalRating, TextView textSticker,
            TextView textStub, TextView textTitle, View viewBottomGradient, View viewPlayTint,
            View viewUpperGradient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBlackout = imageBlackout;
        this.imageFavorite = imageFavorite;
        this.imageOwned = imageOwned;
        this.imagePlay = imagePlay;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.layoutDescription = layoutDescription;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textDescription = textDescription;
        this.textOwnership = textOwnership;
        this.textParentalRating = textParentalRating;
        this.textSticker = textSticker;
        this.textStub = textStub;
        this.textTitle = textTitle;
        this.viewBottomGradient = viewBottomGradient;
        this.viewPlayTint = viewPlayTint;
        this.viewUpperGradient = viewUpperGradient;
    }
}
