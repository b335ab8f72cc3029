/*
 * Keeps a final reference to a dialog layout's FrameLayout, passed in by a subclass constructor
 * and named container.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DialogPackageContentListBinding extends ViewDataBinding {
  public final FrameLayout container;

  public DialogPackageContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
