/*
 * Exposes the two price layouts and the caption and title text views of one checkout price layout
 * as final fields, filled once by a subclass constructor that supplies the views it has already
 * located.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCheckoutPriceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutPriceSelector;

  @NonNull
  public final LinearLayout layoutPriceSingle;

  @NonNull
  public final TextView textPriceCaption;

  @NonNull
  public final TextView textPriceTitle;

  /**
   * The local field count goes straight to the base binding; a subclass with no observed fields
   * passes zero here.
   */
  public ViewCheckoutPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutPriceSelector, LinearLayout layoutPriceSingle, TextView textPriceCaption,
      TextView textPriceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPriceSelector = layoutPriceSelector;
    this.layoutPriceSingle = layoutPriceSingle;
    this.textPriceCaption = textPriceCaption;
    this.textPriceTitle = textPriceTitle;
  }
}
