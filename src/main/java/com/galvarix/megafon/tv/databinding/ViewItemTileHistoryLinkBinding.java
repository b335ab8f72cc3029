/*
 * Exposes typed, non-null handles to one ImageView and two TextViews of a tile layout, so callers
 * reach them as fields instead of searching the view hierarchy.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemTileHistoryLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icnArrowRight;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Subclasses find the three views first and pass them in, and the first three arguments go
   * unchanged to ViewDataBinding.
   */
  public ViewItemTileHistoryLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icnArrowRight, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnArrowRight = icnArrowRight;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
