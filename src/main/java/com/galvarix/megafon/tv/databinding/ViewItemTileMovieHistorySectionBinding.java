/*
 * Holds typed, non-null handles to the eight views of a tile: a ConstraintLayout root, a rounded
 * frame around a background ImageView, a ProgressBar, three TextViews and a Space. Its fields
 * match the movie tile binding one for one, and a subclass passes each view in after a single
 * lookup pass.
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

public abstract class ViewItemTileMovieHistorySectionBinding extends ViewDataBinding {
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
   * Parameters follow alphabetical field order rather than layout order, so a subclass must pass
   * the root view fourth, as layoutRoot.
   */
  public ViewItemTileMovieHistorySectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space discountAnchor, RoundCornerFrameLayout frameImageContainer,
      ImageView imageBackground, ConstraintLayout layoutRoot, ProgressBar progress,
      TextView textDescription, TextView textParentalRating, TextView textTitle) {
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
