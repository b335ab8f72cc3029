/*
 * Base for TV tile bindings whose whole content is a nested view_tv_tile binding held in content;
 * the concrete versions differ only in their root view type.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TileTvBinding extends ViewDataBinding {
  public final ViewTvTileBinding content;

  public TileTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTvTileBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
