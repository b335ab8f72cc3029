/*
 * Declares final references to eight views of a series history tile under a ConstraintLayout root:
 * an image inside a RoundCornerFrameLayout, a play icon, a ProgressBar and three TextViews. The
 * concrete subclass looks the views up and passes them to this constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileSeriesHistoryBinding extends ViewDataBinding {
  public final ImageView imageTile;

  public final RoundCornerFrameLayout layoutImageTile;

  public final ConstraintLayout layoutRoot;

  public final ImageView playIcon;

  public final ProgressBar progress;

  public final TextView textParentalRating;

  public final TextView textSubtitle;

  public final TextView textTitle;

  public ViewItemTileSeriesHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageTile, RoundCornerFrameLayout layoutImageTile,
      ConstraintLayout layoutRoot, ImageView playIcon, ProgressBar progress,
      TextView textParentalRating, TextView textSubtitle, TextView textTitle) {
    // ViewDataBinding gets the local field count first; the view fields are assigned only after it
    // returns.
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
