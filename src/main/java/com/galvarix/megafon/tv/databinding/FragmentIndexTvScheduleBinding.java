/*
 * Holds typed references to the TV-schedule index screen: an empty-state scroll container, two
 * included empty-state bindings of different types, an empty text view, the list and a circular
 * progress bar. A subclass supplies every reference through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentIndexTvScheduleBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView empty;
  
  @NonNull
  public final EmptyViewFavoritesTvLiveBinding emptyFavoritesLayout;
  
  @NonNull
  public final EmptyViewTvBinding emptyFiltered;
  
  @NonNull
  public final TextView emptyText;
  
  @NonNull
  public final RecyclerView list;
  
  @NonNull
  public final CircularProgressBar progress;
  
  public FragmentIndexTvScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView empty,
      EmptyViewFavoritesTvLiveBinding emptyFavoritesLayout,
      EmptyViewTvBinding emptyFiltered, TextView emptyText, RecyclerView list,
      CircularProgressBar progress) {
    // The binding component, root and local field count go to ViewDataBinding; the fields are then
    // stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.emptyFavoritesLayout = emptyFavoritesLayout;
    this.emptyFiltered = emptyFiltered;
    this.emptyText = emptyText;
    this.list = list;
    this.progress = progress;
  }
}
