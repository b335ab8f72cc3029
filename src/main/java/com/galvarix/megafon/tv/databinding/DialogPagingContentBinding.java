/*
 * Keeps a final reference to a dialog layout's CoordinatorLayout, named container, which a
 * subclass supplies through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPagingContentBinding extends ViewDataBinding {
  public final CoordinatorLayout container;

  public DialogPagingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
