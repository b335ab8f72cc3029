/*
 * Holds typed, non-null references to the eight views of a tile layout, so callers reach them
 * through fields instead of looking each one up by id. The views are a rounded image container
 * with a background image and a play icon, a progress bar, and title, subtitle and parental-rating
 * text. The abstract class only stores what its constructor receives: a concrete subclass finds
 * the views and passes them in.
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

public abstract class ViewItemTileSeriesHistoryMainBinding extends ViewDataBinding {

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
  public final TextView textParentalRating;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The ViewDataBinding superclass takes the binding component, the root view and the number of
   * observed local fields. Each view argument is then stored in its final field, so the order of
   * the arguments must match the order in which the subclass casts its bindings array.
   */
  public ViewItemTileSeriesHistoryMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundCornerFrameLayout frameImageContainer, ImageView imageBackground,
      ImageView imagePlay, ConstraintLayout layoutRoot, ProgressBar progress,
      TextView textParentalRating, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameImageContainer = frameImageContainer;
    this.imageBackground = imageBackground;
    this.imagePlay = imagePlay;
    this.layoutRoot = layoutRoot;
    this.progress = progress;
    this.textParentalRating = textParentalRating;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
