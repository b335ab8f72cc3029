/*
 * Holds typed, non-null handles to the eight views of a movie tile, from its ConstraintLayout root
 * to a rounded image frame, a ProgressBar, three TextViews and a Space. A subclass looks the views
 * up once and passes them in, so callers later read fields instead of searching the hierarchy.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileMovieBinding extends ViewDataBinding {
  @NonNull
  public final Space discountAnchor;

  @NonNull
  public final RoundCornerFrameLayout frameImageContainer;

  @NonNull
  public final ImageView imageBackground;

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

  /**
   * Parameters run in alphabetical field order, not in the order of the views in the layout, so
   * subclasses must map each lookup slot to the right parameter.
   */
  public ViewItemTileMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space discountAnchor, RoundCornerFrameLayout frameImageContainer, ImageView imageBackground,
      ConstraintLayout layoutRoot, ProgressBar progress, TextView textDescription,
      TextView textParentalRating, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountAnchor = discountAnchor;
    this.frameImageContainer = frameImageContainer;
    this.imageBackground = imageBackground;
    this.layoutRoot = layoutRoot;
    this.progress = progress;
    this.textDescription = textDescription;
    this.textParentalRating = textParentalRating;
    this.textTitle = textTitle;
  }
}
