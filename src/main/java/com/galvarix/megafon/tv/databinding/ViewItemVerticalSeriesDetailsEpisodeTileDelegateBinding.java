/*
 * Holds direct references to the views of a vertical episode tile, so callers can set images,
 * texts and progress without looking views up by id. The constructor receives every view already
 * resolved and passes the binding component, root view and local field count on to
 * ViewDataBinding, which tracks observed fields and rebinding. The subclass below supplies these
 * views from an inflated layout, and the public final fields never change after construction.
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

public abstract class ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding extends ViewDataBinding {
    public final LinearLayout description;

    public final ImageView imageBlackout;

    public final ImageView imageBlur;

    public final ImageView imageSelectionState;

    public final ImageView imageTile;

    public final RoundCornerFrameLayout layoutImageContainer;

    /**
     * A nested binding for the included offline-progress layout rather than a plain view; its own
     * views are reached through its fields, and the subclass rebinds it together with this
     * binding.
     */
    public final TileOfflineProgressBinding layoutOfflineProgress;

    public final ConstraintLayout layoutRoot;

    public final ProgressBar progressBar;

    public final TextView textDescription;

    public final TextView textDownloadState;

    public final TextView textParentalRating;

    public final TextView textStub;

    public final TextView textTitle;

    /**
     * Parameters follow the alphabetical order of the field names; several share a type, so a
     * subclass that passed two of them in swapped order would still compile but fill the wrong
     * fields.
     */
    public ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout description, ImageView imageBlackout, ImageView imageBlur,
            ImageView imageSelectionState, ImageView imageTile, RoundCornerFrameLayout layoutImageContainer,
            TileOfflineProgressBinding layoutOfflineProgress, ConstraintLayout layoutRoot, ProgressBar progressBar,
            TextView textDescription, TextView textDownloadState, TextView textParentalRating, TextView textStub,
            TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.imageBlackout = imageBlackout;
        this.imageBlur = imageBlur;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutOfflineProgress = layoutOfflineProgress;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.textDescription = textDescription;
        this.textDownloadState = textDownloadState;
        this.textParentalRating = textParentalRating;
        this.textStub = textStub;
        this.textTitle = textTitle;
    }
}
