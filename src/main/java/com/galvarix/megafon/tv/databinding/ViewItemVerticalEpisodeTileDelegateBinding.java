/*
 * Holds final references to the seventeen views of the episode tile, assigned once in the
 * constructor. These cover images, text views, a progress bar, the rounded image container, the
 * root and three fields typed as plain View. Callers reach the views through these public fields
 * with no runtime lookups. A subclass must supply every view in the constructor's parameter order,
 * which puts layoutRoot eighth, between layoutImageContainer and progressBar, rather than last as
 * in the field list.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemVerticalEpisodeTileDelegateBinding extends ViewDataBinding {

    public final android.widget.ImageView imageBlackout;
    public final android.widget.ImageView imageFavorite;
    public final android.widget.ImageView imagePlay;
    public final android.widget.ImageView imageSelectionState;
    public final android.widget.ImageView imageTile;
    public final android.widget.LinearLayout layoutDescription;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textSticker;
    public final android.widget.TextView textStub;
    public final android.widget.TextView textTitle;
    /**
     * These three fields are typed as android.view.View, so only View methods are available on
     * them without a cast.
     */
    public final android.view.View viewBottomGradient;
    public final android.view.View viewPlayTint;
    public final android.view.View viewUpperGradient;
    /**
     * Root ConstraintLayout; the implementing subclass supplies it from slot 0 of the mapped
     * array.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ViewItemVerticalEpisodeTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageBlackout
        , android.widget.ImageView imageFavorite
        , android.widget.ImageView imagePlay
        , android.widget.ImageView imageSelectionState
        , android.widget.ImageView imageTile
        , android.widget.LinearLayout layoutDescription
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.ProgressBar progressBar
        , android.widget.TextView textDescription
        , android.widget.TextView textParentalRating
        , android.widget.TextView textSticker
        , android.widget.TextView textStub
        , android.widget.TextView textTitle
        , android.view.View viewBottomGradient
        , android.view.View viewPlayTint
        , android.view.View viewUpperGradient
    ) {
        // The base class receives the binding component, the root and the local field count, and
        // the view fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBlackout = imageBlackout;
        this.imageFavorite = imageFavorite;
        this.imagePlay = imagePlay;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.layoutDescription = layoutDescription;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textSticker = textSticker;
        this.textStub = textStub;
        this.textTitle = textTitle;
        this.viewBottomGradient = viewBottomGradient;
        this.viewPlayTint = viewPlayTint;
        this.viewUpperGradient = viewUpperGradient;
    }

}
