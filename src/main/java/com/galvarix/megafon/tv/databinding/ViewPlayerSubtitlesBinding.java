/*
 * Holds one non-null TextView, textSubtitle, which the subclass supplies from its binding array.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerSubtitlesBinding extends ViewDataBinding {
  @NonNull
  public final TextView textSubtitle;

  /**
   * Forwards the root and the observed-field count to ViewDataBinding, then stores the text view.
   */
  public ViewPlayerSubtitlesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textSubtitle = textSubtitle;
  }
}
