/*
 * Holds the views of a TV channel list screen. Three of its empty states are nested bindings for
 * included layouts rather than plain views, and two of those share the
 * EmptyViewFavoritesTvLiveBinding type, one for the filtered case. The list, a scroll container
 * for empty text and a progress bar are held alongside them. The constructor stores all six after
 * the parent is initialised.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

@SuppressWarnings("unchecked")
public abstract class FragmentIndexTvChannelsBinding extends ViewDataBinding {

  /**
   * The nested bindings give access to the included layouts' own views through their fields.
   */
  @NonNull public final EmptyViewFavoritesTvLiveBinding emptyFavoritesFilteredLayout;

  @NonNull public final EmptyViewFavoritesTvLiveBinding emptyFavoritesLayout;

  @NonNull public final EmptyViewTvBinding emptyLayout;


  @NonNull public final NestedScrollView emptyTextContainer;


  @NonNull public final RecyclerView list;


  @NonNull public final CircularProgressBar progress;

  /**
   * emptyFavoritesFilteredLayout and emptyFavoritesLayout share a type, so swapping their order
   * would compile but bind each to the wrong layout.
   */
  public FragmentIndexTvChannelsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EmptyViewFavoritesTvLiveBinding emptyFavoritesFilteredLayout,
        EmptyViewFavoritesTvLiveBinding emptyFavoritesLayout, EmptyViewTvBinding emptyLayout,
        NestedScrollView emptyTextContainer, RecyclerView list, CircularProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyFavoritesFilteredLayout = emptyFavoritesFilteredLayout;
    this.emptyFavoritesLayout = emptyFavoritesLayout;
    this.emptyLayout = emptyLayout;
    this.emptyTextContainer = emptyTextContainer;
    this.list = list;
    this.progress = progress;
  }
}
