/*
 * Holds final references to a dialog's close, no and yes TextViews, plus imageView3, imageView4
 * and textView6. A subclass constructor supplies each of them once, after passing the binding
 * component, root and observed-field count up to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogRateApplicationBinding extends ViewDataBinding {
  public final TextView buttonClose;

  public final TextView buttonNo;

  public final TextView buttonYes;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final TextView textView6;

  /**
   * Stores each argument as passed, in parameter order. A subclass that passes slots in a
   * different order would put views into the wrong fields without a cast error when the types
   * match.
   */
  public DialogRateApplicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonClose, TextView buttonNo, TextView buttonYes,
      ImageView imageView3, ImageView imageView4, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView6 = textView6;
  }
}
