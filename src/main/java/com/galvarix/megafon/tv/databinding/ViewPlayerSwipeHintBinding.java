/*
 * Holds non-null references to two ImageView arrows and a title TextView, which the subclass fills
 * from its binding array.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerSwipeHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView title;

  /**
   * Passes the root and the observed-field count to ViewDataBinding, then stores the three views
   * in parameter order.
   */
  public ViewPlayerSwipeHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowLeft, ImageView arrowRight, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.title = title;
  }
}
