/*
 * Binding for a layout with no named child views, so its constructor passes its three arguments
 * straight to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemTileHistoryLinkTvBinding extends ViewDataBinding {
  public ViewItemTileHistoryLinkTvBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
