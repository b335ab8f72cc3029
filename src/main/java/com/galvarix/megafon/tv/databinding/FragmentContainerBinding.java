/*
 * Holds the single CoordinatorLayout of a container layout; the subclass passes the root view
 * itself as that field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final CoordinatorLayout container;

  public FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
