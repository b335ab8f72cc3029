/*
 * Holds typed, non-null handles to the nine views of a tile layout: a ConstraintLayout root, a
 * rounded frame with a background ImageView, a second ImageView, a ProgressBar, three TextViews
 * and a Space. A subclass finds each view once and passes it in, so callers read fields instead of
 * searching the hierarchy.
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

public abstract class ViewItemTileMovieHistoryMainBinding extends ViewDataBinding {
  @NonNull
  public final Space discountAnchor;

  @NonNull
  public final RoundCornerFrameLayout frameImageContainer;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imagePlay;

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
   * Parameters run in alphabetical field order, so a subclass must map lookup slots to match; for
   * example, the root arrives fifth as layoutRoot though it sits in slot 0.
   */
  public ViewItemTileMovieHistoryMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space discountAnchor, RoundCornerFrameLayout frameImageContainer,
      ImageView imageBackground, ImageView imagePlay, ConstraintLayout layoutRoot,
      ProgressBar progress, TextView textDescription, TextView textParentalRating,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountAnchor = discountAnchor;
    this.frameImageContainer = frameImageContainer;
    this.imageBackground = imageBackground;
    this.imagePlay = imagePlay;
    this.layoutRoot = layoutRoot;
    this.progress = progress;
    this.textDescription = textDescription;
    this.textParentalRating = textParentalRating;
    this.textTitle = textTitle;
  }
}
