/*
 * Holds non-null references to a plain divider View, the recyclerEpisodes RecyclerView and the
 * tabsSeasons TabLayout of one layout, so callers can use them directly.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class ViewPlayerSeriesSelectorBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerEpisodes;

  @NonNull
  public final TabLayout tabsSeasons;

  /**
   * Hands the root view and the observed-field count to ViewDataBinding, then stores each view
   * exactly as the subclass supplied it from its binding array.
   */
  public ViewPlayerSeriesSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RecyclerView recyclerEpisodes, TabLayout tabsSeasons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.recyclerEpisodes = recyclerEpisodes;
    this.tabsSeasons = tabsSeasons;
  }
}
