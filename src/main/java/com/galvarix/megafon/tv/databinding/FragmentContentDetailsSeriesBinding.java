/*
 * Holds final, non-null references to the views of a series details layout. These are a
 * coordinator with a collapsing app bar, poster and toolbar, and a scrolling body. The body holds
 * info, details controls, promo, access controls, description, a season selector with its episode
 * list and loading frame, and a list of similar series. Subclasses find the views in an inflated
 * hierarchy and pass them to the constructor. The constructor forwards the binding component, root
 * and field count to ViewDataBinding and stores each view, and the fields never change afterward.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView;
import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView;

public abstract class FragmentContentDetailsSeriesBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DescriptionView descriptionView;

  /**
   * One of three RecyclerView fields, next to seasonSelector and similarSeriesList. They share a
   * type, so pick the right one by name.
   */
  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final PosterView posterView;

  @NonNull
  public final FrameLayout progressEpisode;

  /**
   * Named scroll here, while the program and package layouts call their NestedScrollView
   * scrollView.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerView seasonSelector;

  @NonNull
  public final ConstraintLayout seasonsLayout;

  @NonNull
  public final RecyclerView similarSeriesList;

  @NonNull
  public final LinearLayout similarSeriesListContainer;

  @NonNull
  public final IndexToolbar toolbar;

  @NonNull
  public final AccessControlsView viewAccessControls;

  @NonNull
  public final DetailsControlsView viewDetailsControls;

  @NonNull
  public final InfoDetailsView viewInfoDetails;

  @NonNull
  public final PromoPersonalOfferView viewPromoPersonalOffer;

  /**
   * Arguments are in alphabetical order of field name. Three RecyclerViews and two
   * ConstraintLayouts share types, so swapping two of them still compiles and only shows up as
   * wrong views at runtime.
   */
  public FragmentContentDetailsSeriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      CustomCollapsingToolbarLayout collapsingToolbar, ConstraintLayout contentLayout,
      CoordinatorLayout coordinatorLayout, DescriptionView descriptionView,
      RecyclerView episodeList, PosterView posterView, FrameLayout progressEpisode,
      NestedScrollView scroll, RecyclerView seasonSelector, ConstraintLayout seasonsLayout,
      RecyclerView similarSeriesList, LinearLayout similarSeriesListContainer, IndexToolbar toolbar,
      AccessControlsView viewAccessControls, DetailsControlsView viewDetailsControls,
      InfoDetailsView viewInfoDetails, PromoPersonalOfferView viewPromoPersonalOffer) {
    // Java requires the superclass constructor to run first, and only then are the view fields
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionView = descriptionView;
    this.episodeList = episodeList;
    this.posterView = posterView;
    this.progressEpisode = progressEpisode;
    this.scroll = scroll;
    this.seasonSelector = seasonSelector;
    this.seasonsLayout = seasonsLayout;
    this.similarSeriesList = similarSeriesList;
    this.similarSeriesListContainer = similarSeriesListContainer;
    this.toolbar = toolbar;
    this.viewAccessControls = viewAccessControls;
    this.viewDetailsControls = viewDetailsControls;
    this.viewInfoDetails = viewInfoDetails;
    this.viewPromoPersonalOffer = viewPromoPersonalOffer;
  }
}
