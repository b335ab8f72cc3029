/*
 * Holds typed references to the views of a channel details screen: an app bar with a collapsing
 * toolbar, a poster and a toolbar, then a scroll view with info details, detail controls, a
 * personal offer promo, access controls and a description. The subclass looks each view up once
 * and passes it to the constructor, so callers reach every view through these final fields with no
 * further lookup.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView;
import com.galvarix.megafon.tv.refactored.ui.details.channel.views.ChannelDetailsControlsView;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView;

public abstract class FragmentContentDetailsChannelBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final CustomCollapsingToolbarLayout collapsingToolbar;

  public final DescriptionView descriptionView;

  public final PosterView posterView;

  public final NestedScrollView scrollView;

  /**
   * IndexToolbar is a class from this project's views package, not the AppCompat Toolbar used by
   * the other bindings.
   */
  public final IndexToolbar toolbar;

  public final AccessControlsView viewAccessControls;

  public final ChannelDetailsControlsView viewDetailsControls;

  public final InfoDetailsView viewInfoDetails;

  public final PromoPersonalOfferView viewPromoPersonalOffer;

  public FragmentContentDetailsChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      CustomCollapsingToolbarLayout collapsingToolbar, DescriptionView descriptionView,
      PosterView posterView, NestedScrollView scrollView, IndexToolbar toolbar,
      AccessControlsView viewAccessControls, ChannelDetailsControlsView viewDetailsControls,
      InfoDetailsView viewInfoDetails, PromoPersonalOfferView viewPromoPersonalOffer) {
    // The field count is passed through to ViewDataBinding; the subclass gives 0 because it
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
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
