/*
 * Groups four details buttons, for like, dislike, favourite and offline, as final fields of one
 * binding, so screen code can wire all four from a single inflated controls layout.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView;

public abstract class ViewDetailsControlsBinding extends ViewDataBinding {
  @NonNull
  public final DetailsButtonView buttonDislike;

  @NonNull
  public final DetailsButtonView buttonFavorite;

  @NonNull
  public final DetailsButtonView buttonLike;

  @NonNull
  public final DetailsButtonView buttonOffline;

  /**
   * Arguments arrive in alphabetical order of field name, which is not the order the buttons take
   * in the layout.
   */
  public ViewDetailsControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailsButtonView buttonDislike, DetailsButtonView buttonFavorite,
      DetailsButtonView buttonLike, DetailsButtonView buttonOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDislike = buttonDislike;
    this.buttonFavorite = buttonFavorite;
    this.buttonLike = buttonLike;
    this.buttonOffline = buttonOffline;
  }
}
