/*
 * Holds final references to the six views of the section program-history tile; the field names and
 * types match those of the main variant. The concrete subclass passes the views in, and
 * ViewDataBinding takes the component, the root and the local field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.UpdatingTextView;

public abstract class ViewItemTileProgramHistorySectionBinding extends ViewDataBinding {
  public final FrameLayout frameImageContainer;

  public final ImageView imageChannelLogo;

  public final FrameLayout layoutRoot;

  public final TextView textParentalRating;

  public final UpdatingTextView textSubtitle;

  public final TextView textTitle;

  public ViewItemTileProgramHistorySectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameImageContainer, ImageView imageChannelLogo,
      FrameLayout layoutRoot, TextView textParentalRating, UpdatingTextView textSubtitle,
      TextView textTitle) {
    // Because the parent constructor runs first, none of these fields is set while ViewDataBinding
    // is initialising.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameImageContainer = frameImageContainer;
    this.imageChannelLogo = imageChannelLogo;
    this.layoutRoot = layoutRoot;
    this.textParentalRating = textParentalRating;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }
}
