/*
 * Gives typed access to four views of a TV index screen: a genre list, a frame that holds channel
 * content, and a hint container with a play icon. The constructor stores them after the parent
 * ViewDataBinding is set up.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public abstract class FragmentIndexTvBinding extends ViewDataBinding {

  @NonNull public final FrameLayout channelsContainer;

  @NonNull public final RecyclerView genres;

  @NonNull public final ImageView iconPlay;

  @NonNull public final ConstraintLayout layoutHint;

  /**
   * Views are positional; a subclass must keep this parameter order.
   */
  public FragmentIndexTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout channelsContainer, RecyclerView genres, ImageView iconPlay,
        ConstraintLayout layoutHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelsContainer = channelsContainer;
    this.genres = genres;
    this.iconPlay = iconPlay;
    this.layoutHint = layoutHint;
  }
}
