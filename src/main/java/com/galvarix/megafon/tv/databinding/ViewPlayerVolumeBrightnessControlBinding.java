/*
 * Holds non-null references to the views of a player overlay layout. These are two
 * PlayerProgressControlView controls (brightnessProgress and volumeProgress), forward and rewind
 * icons with their TextView indicators, the two RelativeLayout containers viewForward and
 * viewRewind, and a FrameLayout lockLayout with a ProgressBar. All ten fields are final and are
 * set once, in the constructor. No variables or behaviour are declared here, so callers work with
 * the views directly.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerProgressControlView;

public abstract class ViewPlayerVolumeBrightnessControlBinding extends ViewDataBinding {
  @NonNull
  public final PlayerProgressControlView brightnessProgress;

  @NonNull
  public final ImageView forwardIcon;

  @NonNull
  public final FrameLayout lockLayout;

  @NonNull
  public final ProgressBar lockProgressBar;

  @NonNull
  public final ImageView rewindIcon;

  @NonNull
  public final TextView seekForwardIndicator;

  @NonNull
  public final TextView seekRewindIndicator;

  @NonNull
  public final RelativeLayout viewForward;

  @NonNull
  public final RelativeLayout viewRewind;

  @NonNull
  public final PlayerProgressControlView volumeProgress;

  /**
   * Passes the root view and the observed-field count to ViewDataBinding, then assigns each of the
   * ten views in the same order as its parameters. A subclass must supply them in that order for
   * each field to get the intended widget.
   */
  public ViewPlayerVolumeBrightnessControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerProgressControlView brightnessProgress, ImageView forwardIcon,
      FrameLayout lockLayout, ProgressBar lockProgressBar, ImageView rewindIcon,
      TextView seekForwardIndicator, TextView seekRewindIndicator, RelativeLayout viewForward,
      RelativeLayout viewRewind, PlayerProgressControlView volumeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessProgress = brightnessProgress;
    this.forwardIcon = forwardIcon;
    this.lockLayout = lockLayout;
    this.lockProgressBar = lockProgressBar;
    this.rewindIcon = rewindIcon;
    this.seekForwardIndicator = seekForwardIndicator;
    this.seekRewindIndicator = seekRewindIndicator;
    this.viewForward = viewForward;
    this.viewRewind = viewRewind;
    this.volumeProgress = volumeProgress;
  }
}
