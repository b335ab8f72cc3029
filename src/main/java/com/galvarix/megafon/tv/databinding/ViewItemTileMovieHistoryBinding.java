/*
 * Holds typed, non-null handles to the eight views of a history tile: a ConstraintLayout root, a
 * rounded frame around an ImageView, a second ImageView, a ProgressBar and three TextViews. A
 * subclass looks the views up once and passes them in, so later code reads fields rather than
 * searching the hierarchy.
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

public abstract class ViewItemTileMovieHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageTile;

  @NonNull
  public final RoundCornerFrameLayout layoutImageTile;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textParentalRating;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters follow the fields' alphabetical order, not layout order, so textSubtitle comes
   * before textTitle even though its id sits in a later slot.
   */
  public ViewItemTileMovieHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageTile, RoundCornerFrameLayout layoutImageTile,
      ConstraintLayout layoutRoot, ImageView playIcon, ProgressBar progress,
      TextView textParentalRating, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTile = imageTile;
    this.layoutImageTile = layoutImageTile;
    this.layoutRoot = layoutRoot;
    this.playIcon = playIcon;
    this.progress = progress;
    this.textParentalRating = textParentalRating;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
