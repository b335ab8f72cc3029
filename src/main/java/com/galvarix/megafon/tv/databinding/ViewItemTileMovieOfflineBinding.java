/*
 * Holds typed, non-null handles to fourteen parts of a tile layout: three ImageViews, five
 * TextViews, a ConstraintLayout root, a rounded frame, a FrameLayout, a CircularProgressBar, a
 * plain View and the binding of an included layout. Unlike the other tiles here, one field is
 * itself a binding, so its views are reached through selectedLayout rather than directly. A
 * subclass supplies every part after one lookup pass.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CircularProgressBar;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileMovieOfflineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icnOffline;

  @NonNull
  public final ImageView imageBlur;

  @NonNull
  public final ImageView imageTile;

  @NonNull
  public final RoundCornerFrameLayout layoutImageContainer;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FrameLayout offlineStateGroup;

  @NonNull
  public final CircularProgressBar progressOffline;

  /**
   * This is a nested binding rather than a View, so code reaches the included layout's views
   * through this object's own fields.
   */
  @NonNull
  public final DecorViewTileSelectedBinding selectedLayout;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textOverlayMessage;

  @NonNull
  public final TextView textParentalRating;

  @NonNull
  public final TextView textStub;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewGradient;

  /**
   * The fourteen parts arrive in alphabetical field order, and a subclass must match each lookup
   * slot to its parameter, since a swapped pair of same-typed TextViews or ImageViews would
   * compile and bind the wrong view.
   */
  public ViewItemTileMovieOfflineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icnOffline, ImageView imageBlur, ImageView imageTile,
      RoundCornerFrameLayout layoutImageContainer, ConstraintLayout layoutRoot,
      FrameLayout offlineStateGroup, CircularProgressBar progressOffline,
      DecorViewTileSelectedBinding selectedLayout, TextView textDescription,
      TextView textOverlayMessage, TextView textParentalRating, TextView textStub,
      TextView textTitle, View viewGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnOffline = icnOffline;
    this.imageBlur = imageBlur;
    this.imageTile = imageTile;
    this.layoutImageContainer = layoutImageContainer;
    this.layoutRoot = layoutRoot;
    this.offlineStateGroup = offlineStateGroup;
    this.progressOffline = progressOffline;
    this.selectedLayout = selectedLayout;
    this.textDescription = textDescription;
    this.textOverlayMessage = textOverlayMessage;
    this.textParentalRating = textParentalRating;
    this.textStub = textStub;
    this.textTitle = textTitle;
    this.viewGradient = viewGradient;
  }
}
