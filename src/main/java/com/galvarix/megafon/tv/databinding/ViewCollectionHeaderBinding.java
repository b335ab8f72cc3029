/*
 * Gives typed access to a collection header's constraint layout, its selector image and the
 * collection name text, each fixed at construction by a subclass that has already found the views
 * in the inflated layout.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCollectionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TextView textCollectionName;

  public ViewCollectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutHeader, ImageView selector, TextView textCollectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.selector = selector;
    this.textCollectionName = textCollectionName;
  }
}
