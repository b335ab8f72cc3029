/*
 * Declares the views of an empty-result screen for a package filter: a root constraint layout,
 * message and hint text, and buttons to reset the filter or run a full search. Two layout variants
 * fill it, each with a different illustration image.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewEmptyPackageFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonFullSearch;

  @NonNull
  public final TextView buttonResetFilter;

  @NonNull
  public final ConstraintLayout emptyView;

  @Nullable
  public final ImageView imageView5;

  @Nullable
  public final ImageView imageView6;

  @NonNull
  public final TextView textEmptyHint;

  @NonNull
  public final TextView textEmptyMessage;

  public ViewEmptyPackageFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonFullSearch, TextView buttonResetFilter,
      ConstraintLayout emptyView, ImageView imageView5, ImageView imageView6, TextView textEmptyHint,
      TextView textEmptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFullSearch = buttonFullSearch;
    this.buttonResetFilter = buttonResetFilter;
    this.emptyView = emptyView;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.textEmptyHint = textEmptyHint;
    this.textEmptyMessage = textEmptyMessage;
  }
}
