/*
 * Base binding for a poster overlay layout that exposes no views, only the binding machinery of
 * its parent class.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewContentDetailsPosterOverlayBinding extends ViewDataBinding {
  public ViewContentDetailsPosterOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
