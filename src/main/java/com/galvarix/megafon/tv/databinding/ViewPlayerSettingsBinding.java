/*
 * Holds non-null references to a layout's divider, picker ImageView, recyclerViewOptions list,
 * tabHost TabLayout and textViewSubtitle TextView. The concrete subclass fills these fields from
 * its binding array, and they are final, so they cannot be reassigned after construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPlayerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView picker;

  @NonNull
  public final RecyclerView recyclerViewOptions;

  @NonNull
  public final TabLayout tabHost;

  @NonNull
  public final TextView textViewSubtitle;

  /**
   * Forwards the root view and the observed-field count to ViewDataBinding. It then assigns the
   * five views in the same order as its parameters.
   */
  public ViewPlayerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView picker, RecyclerView recyclerViewOptions, TabLayout tabHost,
      TextView textViewSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.picker = picker;
    this.recyclerViewOptions = recyclerViewOptions;
    this.tabHost = tabHost;
    this.textViewSubtitle = textViewSubtitle;
  }
}
