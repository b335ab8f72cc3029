/*
 * Exposes the player layout's two video surfaces, an ExoPlayer PlayerView and a NexVideoRenderer,
 * plus the FrameLayout that the implementation takes from the root slot.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

public abstract class FragmentPlayerBinding extends ViewDataBinding {

  @NonNull
  public final PlayerView exoVideoSurfaceView;

  @NonNull
  public final NexVideoRenderer nexVideoView;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Argument order is exoVideoSurfaceView, nexVideoView, then playerContainer; the implementation
   * passes slots 2, 1 and 0 to match.
   */
  public FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView exoVideoSurfaceView, NexVideoRenderer nexVideoView, FrameLayout playerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoVideoSurfaceView = exoVideoSurfaceView;
    this.nexVideoView = nexVideoView;
    this.playerContainer = playerContainer;
  }
}
