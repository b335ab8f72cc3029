/*
 * Holds the views of a view-mode selector: two option rows, one for collections and one for tiles,
 * each with a check image, plus a warning layout. The fields are set once from views that a
 * subclass has already found and never change.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewFilterViewmodeSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCheckCollections;

  @NonNull
  public final ImageView imageCheckTiles;

  @NonNull
  public final LinearLayout layoutViewCollections;

  @NonNull
  public final LinearLayout layoutViewTiles;

  @NonNull
  public final LinearLayout layoutWarning;

  /**
   * Views arrive in alphabetical order of field name, not in layout order.
   */
  public ViewFilterViewmodeSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageCheckCollections, ImageView imageCheckTiles,
      LinearLayout layoutViewCollections, LinearLayout layoutViewTiles,
      LinearLayout layoutWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCheckCollections = imageCheckCollections;
    this.imageCheckTiles = imageCheckTiles;
    this.layoutViewCollections = layoutViewCollections;
    this.layoutViewTiles = layoutViewTiles;
    this.layoutWarning = layoutWarning;
  }
}
