/*
 * Holds non-null references to the seven views of a live TV tile. These are a rounded image
 * container with a background image and a channel logo, a progress bar, and title, subtitle and
 * parental-rating text. The class exposes no root field. A concrete subclass finds the views and
 * passes them in through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileTvLiveBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RoundCornerFrameLayout layoutImageContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textParentalRating;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Forwards the binding component, root and observed-field count to ViewDataBinding, then assigns
   * each view. The subclass relies on this exact parameter order when casting.
   */
  public ViewItemTileTvLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBackground, ImageView imageLogo,
      RoundCornerFrameLayout layoutImageContainer, ProgressBar progress,
      TextView textParentalRating, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackground = imageBackground;
    this.imageLogo = imageLogo;
    this.layoutImageContainer = layoutImageContainer;
    this.progress = progress;
    this.textParentalRating = textParentalRating;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
