/*
 * Holds typed references to the main screen: an app bar, a collapsing toolbar, the
 * CoordinatorLayout content, a scroll-control pager, and two included bindings for the banner and
 * the tabs. A subclass supplies every reference through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.ScrollControlViewPager;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;
  
  @NonNull
  public final LayoutMainBannerBinding bannerLayout;
  
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  
  @NonNull
  public final CoordinatorLayout mainContent;
  
  @NonNull
  public final ScrollControlViewPager pager;
  
  @NonNull
  public final LayoutMainTabsBinding tabsLayout;
  
  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LayoutMainBannerBinding bannerLayout,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout mainContent,
      ScrollControlViewPager pager, LayoutMainTabsBinding tabsLayout) {
    // Gives the component, root and observed-field count to ViewDataBinding, then stores each
    // reference unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bannerLayout = bannerLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.mainContent = mainContent;
    this.pager = pager;
    this.tabsLayout = tabsLayout;
  }
}
