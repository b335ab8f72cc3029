/*
 * Holds final references to the eleven views of the event tile, assigned once in the constructor
 * and exposed as public fields. The base ViewDataBinding receives the component, root and local
 * field count first. The views follow in parameter order, with layoutRoot fourth and the
 * View-typed substrateView sixth, and a subclass must match that order exactly.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemVerticalEventTileDelegateBinding extends ViewDataBinding {

    public final android.widget.ImageView imageTile;
    public final android.widget.LinearLayout layoutDescription;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer;
    public final android.widget.ProgressBar progressBar;
    /**
     * substrateView and viewBottomGradient are plain View references, so callers get only View
     * methods on them.
     */
    public final android.view.View substrateView;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textParentalRating;
    public final android.widget.TextView textStub;
    public final android.widget.TextView textTitle;
    public final android.view.View viewBottomGradient;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ViewItemVerticalEventTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageTile
        , android.widget.LinearLayout layoutDescription
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.ProgressBar progressBar
        , android.view.View substrateView
        , android.widget.TextView textDescription
        , android.widget.TextView textParentalRating
        , android.widget.TextView textStub
        , android.widget.TextView textTitle
        , android.view.View viewBottomGradient
    ) {
        // Java requires this super call before the field assignments; the shown subclass passes 0
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTile = imageTile;
        this.layoutDescription = layoutDescription;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.substrateView = substrateView;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textStub = textStub;
        this.textTitle = textTitle;
        this.viewBottomGradient = viewBottomGradient;
    }

}
