/*
 * Holds the two views of the offline progress overlay, an icon and a circular progress bar, which
 * concrete bindings find in the inflated layout and pass in.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CircularProgressBar;

public abstract class TileOfflineProgressBinding extends ViewDataBinding {
  public final ImageView icnOffline;

  public final CircularProgressBar progressOffline;

  /**
   * Both views are stored as given and stay fixed for the life of the binding.
   */
  public TileOfflineProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icnOffline, CircularProgressBar progressOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icnOffline = icnOffline;
    this.progressOffline = progressOffline;
  }
}
