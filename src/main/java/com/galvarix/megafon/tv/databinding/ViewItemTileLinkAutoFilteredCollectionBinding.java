/*
 * Gives typed, non-null access to a background ImageView and two TextViews of a tile layout, so
 * callers read fields instead of searching the hierarchy.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemTileLinkAutoFilteredCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The three views must already be found in the inflated layout, the remaining arguments go
   * unchanged to ViewDataBinding, and no view is checked for null here.
   */
  public ViewItemTileLinkAutoFilteredCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBackground, TextView textSubtitle, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackground = imageBackground;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
