/*
 * Abstract base for a toggle button layout. It holds a MaterialButton used as the background, a
 * check ImageView and a title TextView as final fields, set once by the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ViewProfileToggleButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton viewBackground;

  @NonNull
  public final ImageView viewCheck;

  @NonNull
  public final TextView viewTitle;

  /**
   * _localFieldCount goes to ViewDataBinding; the implementation shown passes 0.
   */
  public ViewProfileToggleButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton viewBackground, ImageView viewCheck, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBackground = viewBackground;
    this.viewCheck = viewCheck;
    this.viewTitle = viewTitle;
  }
}
