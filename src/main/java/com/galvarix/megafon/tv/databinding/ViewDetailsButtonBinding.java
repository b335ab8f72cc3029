/*
 * Holds the three views of a details button (a material button as background, an image and a text
 * label) as final fields, each set once from views that a subclass has already located in the
 * inflated layout.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ViewDetailsButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonBackground;

  @NonNull
  public final AppCompatImageView imageButton;

  @NonNull
  public final TextView textButton;

  public ViewDetailsButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonBackground, AppCompatImageView imageButton, TextView textButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBackground = buttonBackground;
    this.imageButton = imageButton;
    this.textButton = textButton;
  }
}
