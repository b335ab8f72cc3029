/*
 * Holds non-null references to the views of an offline-capable series tile. These are a tile image
 * with a blur image and a gradient, an offline state group with an icon and a circular progress
 * bar, overlay, stub, title, description and parental-rating text, and a nested binding for an
 * included selection decoration. The abstract class stores what its constructor receives, and a
 * concrete subclass supplies the views. Unlike the plain tiles, selectedLayout is itself a
 * binding, so a subclass also has to forward invalidation, pending checks and lifecycle to it.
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

public abstract class ViewItemTileSeriesOfflineBinding extends ViewDataBinding {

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
   * A binding of the included selection decoration rather than a view. Its own root and views are
   * reached through it.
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
   * Passes the binding component, root and count of observed local fields to ViewDataBinding, then
   * stores the fourteen references. The subclass must cast its bindings array in exactly this
   * parameter order.
   */
  public ViewItemTileSeriesOfflineBinding(Object _bindingComponent, View _root,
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
