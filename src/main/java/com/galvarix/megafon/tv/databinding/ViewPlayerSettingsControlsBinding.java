/*
 * Holds non-null references to seven ImageView buttons of a player controls layout: exit and enter
 * fullscreen edges, picture-in-picture, screen rotation, schedule, series and settings. Three
 * subclasses in this document fill these fields, and all of them use the same slot mapping. The
 * class exposes the views and nothing more: it declares no variables, and all binding behaviour
 * lives in the subclasses and ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerSettingsControlsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonExitFullscreenEdges;

  @NonNull
  public final ImageView buttonFullscreenEdges;

  @NonNull
  public final ImageView buttonPiPMode;

  @NonNull
  public final ImageView buttonScreenRotation;

  @NonNull
  public final ImageView buttonShowSchedule;

  @NonNull
  public final ImageView buttonShowSeries;

  @NonNull
  public final ImageView buttonShowSettings;

  /**
   * Passes the root view and the observed-field count to ViewDataBinding, then stores each of the
   * seven button views as given.
   */
  public ViewPlayerSettingsControlsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView buttonExitFullscreenEdges, ImageView buttonFullscreenEdges,
      ImageView buttonPiPMode, ImageView buttonScreenRotation, ImageView buttonShowSchedule,
      ImageView buttonShowSeries, ImageView buttonShowSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonExitFullscreenEdges = buttonExitFullscreenEdges;
    this.buttonFullscreenEdges = buttonFullscreenEdges;
    this.buttonPiPMode = buttonPiPMode;
    this.buttonScreenRotation = buttonScreenRotation;
    this.buttonShowSchedule = buttonShowSchedule;
    this.buttonShowSeries = buttonShowSeries;
    this.buttonShowSettings = buttonShowSettings;
  }
}
