/*
 * Holds non-null references to the fourteen views of a vertical channel tile. These are a rounded
 * image container with inner content, channel, placeholder, blackout, favorite and selection-state
 * images, a description block, and title, description, sticker, stub and parental-rating text,
 * plus the root ConstraintLayout. The abstract class only stores what its constructor receives.
 * Code that creates the binding locates the views and passes them in.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemVerticalChannelTileDelegateBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageBlackout;

  @NonNull
  public final ImageView imageChannel;

  @NonNull
  public final ImageView imageChannelPlaceholder;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageSelectionState;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final RoundCornerFrameLayout layoutImageContainer;

  @NonNull
  public final ConstraintLayout layoutImageContent;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textParentalRating;

  @NonNull
  public final TextView textSticker;

  @NonNull
  public final TextView textStub;

  @NonNull
  public final TextView textTitle;

  /**
   * Calls the ViewDataBinding constructor with the binding component, root and observed-field
   * count, then stores each view in its final field. The argument order is the contract for
   * whatever casts the bindings array into this constructor.
   */
  public ViewItemVerticalChannelTileDelegateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBlackout, ImageView imageChannel,
      ImageView imageChannelPlaceholder, ImageView imageFavorite, ImageView imageSelectionState,
      LinearLayout layoutDescription, RoundCornerFrameLayout layoutImageContainer,
      ConstraintLayout layoutImageContent, ConstraintLayout layoutRoot, TextView textDescription,
      TextView textParentalRating, TextView textSticker, TextView textStub, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBlackout = imageBlackout;
    this.imageChannel = imageChannel;
    this.imageChannelPlaceholder = imageChannelPlaceholder;
    this.imageFavorite = imageFavorite;
    this.imageSelectionState = imageSelectionState;
    this.layoutDescription = layoutDescription;
    this.layoutImageContainer = layoutImageContainer;
    this.layoutImageContent = layoutImageContent;
    this.layoutRoot = layoutRoot;
    this.textDescription = textDescription;
    this.textParentalRating = textParentalRating;
    this.textSticker = textSticker;
    this.textStub = textStub;
    this.textTitle = textTitle;
  }
}
