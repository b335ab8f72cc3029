/*
 * Holds the views of an episode tile in series details: title, description, a cover image and a
 * blurred copy inside a rounded frame, a watch progress bar and a download-state text. The offline
 * progress overlay is a nested binding, not a view, and groupTileContent is the container that
 * hosts it. The concrete subclass registers that nested binding as a child so changes in it reach
 * this binding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class TileSeriesDetailsEpisodeBinding extends ViewDataBinding {
  public final TextView description;

  public final RoundCornerFrameLayout frameImageContainer;

  public final ConstraintLayout groupTileContent;

  public final ImageView image;

  public final ImageView imageBlur;

  public final TileOfflineProgressBinding layoutOfflineProgress;

  public final TextView textDownloadState;

  public final TextView title;

  public final ProgressBar watchProgress;

  /**
   * The parameter order here fixes the cast order in the subclass; for example description comes
   * first but takes slot 8.
   */
  public TileSeriesDetailsEpisodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, RoundCornerFrameLayout frameImageContainer,
      ConstraintLayout groupTileContent, ImageView image, ImageView imageBlur,
      TileOfflineProgressBinding layoutOfflineProgress, TextView textDownloadState,
      TextView title, ProgressBar watchProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.frameImageContainer = frameImageContainer;
    this.groupTileContent = groupTileContent;
    this.image = image;
    this.imageBlur = imageBlur;
    this.layoutOfflineProgress = layoutOfflineProgress;
    this.textDownloadState = textDownloadState;
    this.title = title;
    this.watchProgress = watchProgress;
  }
}
