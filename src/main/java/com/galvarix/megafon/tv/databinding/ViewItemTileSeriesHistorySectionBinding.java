/*
 * Holds non-null references to the eight views of a history section tile. These are a Space
 * anchor, a rounded image container with a background image, a progress bar, and title,
 * description and parental-rating text, with the root ConstraintLayout exposed as layoutRoot. The
 * class has only fields and a constructor. A concrete subclass locates the views and passes them
 * in.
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

public abstract class ViewItemTileSeriesHistorySectionBinding extends ViewDataBinding {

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
   * Calls the ViewDataBinding constructor with the binding component, root and observed-field
   * count, then stores each view in its field. The parameter order is the contract the subclass
   * follows when it casts its bindings array.
   */
  public ViewItemTileSeriesHistorySectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space discountAnchor,
      RoundCornerFrameLayout frameImageContainer, ImageView imageBackground,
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
