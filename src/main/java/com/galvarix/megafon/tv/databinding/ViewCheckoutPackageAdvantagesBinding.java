/*
 * Holds typed references to a linear container and a RecyclerView of package tiles from one
 * inflated layout, so callers reach them without lookups; both views are fixed at construction and
 * never reassigned.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewCheckoutPackageAdvantagesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView packageTiles;

  public ViewCheckoutPackageAdvantagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, RecyclerView packageTiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.packageTiles = packageTiles;
  }
}
