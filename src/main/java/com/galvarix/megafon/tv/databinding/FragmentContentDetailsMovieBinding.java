/*
 * Holds typed references to the fourteen views of the movie-details screen, each final and set
 * once in the constructor. A subclass finds the views and passes them in. The int it gives is
 * forwarded to ViewDataBinding as the count of observed local fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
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

/**
 * Abstract, so a subclass for the layout supplies the views and the ViewDataBinding rebind
 * methods. Code that holds this type reaches the views without knowing which subclass built them.
 */
public abstract class FragmentContentDetailsMovieBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * In FragmentContentDetailsMovieBindingImpl this is the root view from slot 0, and that class
   * clears its tag.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DescriptionView descriptionView;

  @NonNull
  public final PosterView posterView;

  /**
   * This field is named scroll, while FragmentContentDetailsPackageBinding calls its scroll
   * container scrollView, so code shared across both screens can't rely on one field name.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerView similarMoviesList;

  @NonNull
  public final LinearLayout similarMoviesListContainer;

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

  public FragmentContentDetailsMovieBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, CustomCollapsingToolbarLayout collapsingToolbar,
      ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout,
      DescriptionView descriptionView, PosterView posterView, NestedScrollView scroll,
      RecyclerView similarMoviesList, LinearLayout similarMoviesListContainer, IndexToolbar toolbar,
      AccessControlsView viewAccessControls, DetailsControlsView viewDetailsControls,
      InfoDetailsView viewInfoDetails, PromoPersonalOfferView viewPromoPersonalOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionView = descriptionView;
    this.posterView = posterView;
    this.scroll = scroll;
    this.similarMoviesList = similarMoviesList;
    this.similarMoviesListContainer = similarMoviesListContainer;
    this.toolbar = toolbar;
    this.viewAccessControls = viewAccessControls;
    this.viewDetailsControls = viewDetailsControls;
    this.viewInfoDetails = viewInfoDetails;
    this.viewPromoPersonalOffer = viewPromoPersonalOffer;
  }
}
