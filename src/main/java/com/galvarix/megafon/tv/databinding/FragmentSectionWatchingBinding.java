/*
 * Holds typed, non-null references to the watching section's views so screen code can use them
 * directly. One field, welcomeContainer, is a nested binding for an included layout rather than a
 * view, so its views are reached through it. The first three constructor arguments go to the base
 * binding class unchanged.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.tabs.WatchTabsView;

public abstract class FragmentSectionWatchingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final LinearLayout layoutGuest;

  @NonNull
  public final TextView menuRemove;

  @NonNull
  public final ViewPager2 pagerContent;

  @NonNull
  public final WatchTabsView tabsWatch;

  @NonNull
  public final IndexToolbar toolbar;

  /**
   * As a binding, this has its own pending state, which a parent binding invalidates and executes
   * alongside its own, as FragmentSectionProfileBindingImpl does for the same type.
   */
  @NonNull
  public final ViewSectionWelcomeBinding welcomeContainer;

  /**
   * Parameters follow alphabetical field order. The two LinearLayout arguments, container and
   * layoutGuest, share a type, so passing them swapped would compile and bind the wrong views.
   */
  public FragmentSectionWatchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout container, CoordinatorLayout coordinatorContainer, LinearLayout layoutGuest,
      TextView menuRemove, ViewPager2 pagerContent, WatchTabsView tabsWatch,
      IndexToolbar toolbar, ViewSectionWelcomeBinding welcomeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.layoutGuest = layoutGuest;
    this.menuRemove = menuRemove;
    this.pagerContent = pagerContent;
    this.tabsWatch = tabsWatch;
    this.toolbar = toolbar;
    this.welcomeContainer = welcomeContainer;
  }
}
