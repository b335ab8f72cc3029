/*
 * Holds final references to eight views of a series tile under a ConstraintLayout root. These
 * include a Space named discountAnchor, a RoundCornerFrameLayout image container and a
 * ProgressBar. The concrete subclass passes the views in, and ViewDataBinding receives the
 * component, the root and the local field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileSeriesBinding extends ViewDataBinding {
  public final Space discountAnchor;

  public final RoundCornerFrameLayout frameImageContainer;

  public final ImageView imageBackground;

  /**
   * The layout's root, taken from slot 0 of the subclass's bindings array.
   */
  public final ConstraintLayout layoutRoot;

  public final ProgressBar progress;

  public final TextView textDescription;

  public final TextView textParentalRating;

  public final TextView textTitle;

  /**
   * Parameters follow alphabetical field order, so the subclass supplies slot 7 (discountAnchor)
   * first, although it is registered last.
   */
  public ViewItemTileSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
