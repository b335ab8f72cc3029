/*
 * Holds final, non-null references to the views of a program details layout. These are a
 * coordinator with a collapsing app bar, poster and toolbar, and a scroll area with info, details
 * controls, a personal offer promo, access controls, description and a cross-sale frame. A
 * subclass locates the views and passes them to the constructor. The constructor hands the binding
 * component, root and field count to ViewDataBinding and stores each view once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView;
import com.galvarix.megafon.tv.refactored.ui.details.controls.ProgramDetailsControlsView;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView;

public abstract class FragmentContentDetailsProgramBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  /**
   * This is not the root. The subclass keeps the outermost FrameLayout in its own field, and this
   * coordinator sits inside it at slot 1.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout crossSaleFrame;

  @NonNull
  public final DescriptionView descriptionView;

  @NonNull
  public final PosterView posterView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final IndexToolbar toolbar;

  @NonNull
  public final AccessControlsView viewAccessControls;

  /**
   * Typed ProgramDetailsControlsView here, whereas the series layout uses DetailsControlsView for
   * the same field name.
   */
  @NonNull
  public final ProgramDetailsControlsView viewDetailsControls;

  @NonNull
  public final InfoDetailsView viewInfoDetails;

  @NonNull
  public final PromoPersonalOfferView viewPromoPersonalOffer;

  /**
   * Parameters follow alphabetical field order, so argument positions do not match layout slots,
   * and subclasses must map each one explicitly.
   */
  public FragmentContentDetailsProgramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      CustomCollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      FrameLayout crossSaleFrame, DescriptionView descriptionView, PosterView posterView,
      NestedScrollView scrollView, IndexToolbar toolbar, AccessControlsView viewAccessControls,
      ProgramDetailsControlsView viewDetailsControls, InfoDetailsView viewInfoDetails,
      PromoPersonalOfferView viewPromoPersonalOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.crossSaleFrame = crossSaleFrame;
    this.descriptionView = descriptionView;
    this.posterView = posterView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.viewAccessControls = viewAccessControls;
    this.viewDetailsControls = viewDetailsControls;
    this.viewInfoDetails = viewInfoDetails;
    this.viewPromoPersonalOffer = viewPromoPersonalOffer;
  }
}
