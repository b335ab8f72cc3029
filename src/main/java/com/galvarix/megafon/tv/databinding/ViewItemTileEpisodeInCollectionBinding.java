/*
 * Declares seven final view references for an episode tile shown in a collection: a
 * ConstraintLayout root, a RoundCornerFrameLayout around the background image, a ProgressBar and
 * three TextViews. A subclass locates the views and hands them to the constructor, which stores
 * each one once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileEpisodeInCollectionBinding extends ViewDataBinding {

    /**
     * Wraps imageBackground in a rounded frame.
     */
    @NonNull
    public final RoundCornerFrameLayout frameImageContainer;
    @NonNull
    public final ImageView imageBackground;
    /**
     * The root of the layout; the subclass takes it from slot 0 of its bindings array.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textParentalRating;
    @NonNull
    public final TextView textTitle;

    public ViewItemTileEpisodeInCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundCornerFrameLayout frameImageContainer
            , ImageView imageBackground
            , ConstraintLayout layoutRoot
            , ProgressBar progress
            , TextView textDescription
            , TextView textParentalRating
            , TextView textTitle
    ) {
        // ViewDataBinding setup runs before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameImageContainer = frameImageContainer;
        this.imageBackground = imageBackground;
        this.layoutRoot = layoutRoot;
        this.progress = progress;
        this.textDescription = textDescription;
        this.textParentalRating = textParentalRating;
        this.textTitle = textTitle;
    }
}
