/*
 * Holds typed references to the package-details screen's views, set once in the constructor by a
 * subclass for one layout. groupPayNow and layoutDescription are nullable:
 * FragmentContentDetailsPackageBindingImpl passes null for both, and
 * FragmentContentDetailsPackageBindingSw600dpImpl passes views. Code that uses this type must
 * null-check those two fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView;
import com.galvarix.megafon.tv.refactored.ui.views.shimmer.ShimmerCollectionView;
import com.galvarix.megafon.tv.ui.view.access_controls.PayNowView;

/**
 * Abstract, so each subclass supplies the rebind methods and decides which of the optional views
 * exist.
 */
public abstract class FragmentContentDetailsPackageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final DescriptionView descriptionView;

  @Nullable
  public final PayNowView groupPayNow;

  @Nullable
  public final LinearLayout layoutDescription;

  /**
   * This is the slot-0 root in both subclasses, and each of them clears its tag after
   * construction.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final PosterView posterView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Slot numbers differ between subclasses: shimmer is slot 12 in one and slot 14 in the other.
   * Code must reach views through these fields, never by slot.
   */
  @NonNull
  public final ShimmerCollectionView shimmer;

  @NonNull
  public final TextView textPromoInfo;

  @NonNull
  public final IndexToolbar toolbar;

  @NonNull
  public final AccessControlsView viewAccessControls;

  @NonNull
  public final InfoDetailsView viewInfoDetails;

  @NonNull
  public final PromoPersonalOfferView viewPersonalOffer;

  public FragmentContentDetailsPackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, CustomCollapsingToolbarLayout collapsingToolbar,
      RecyclerView contentList, DescriptionView descriptionView, PayNowView groupPayNow,
      LinearLayout layoutDescription, CoordinatorLayout mainContent, PosterView posterView,
      NestedScrollView scrollView, ShimmerCollectionView shimmer, TextView textPromoInfo,
      IndexToolbar toolbar, AccessControlsView viewAccessControls, InfoDetailsView viewInfoDetails,
      PromoPersonalOfferView viewPersonalOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contentList = contentList;
    this.descriptionView = descriptionView;
    this.groupPayNow = groupPayNow;
    this.layoutDescription = layoutDescription;
    this.mainContent = mainContent;
    this.posterView = posterView;
    this.scrollView = scrollView;
    this.shimmer = shimmer;
    this.textPromoInfo = textPromoInfo;
    this.toolbar = toolbar;
    this.viewAccessControls = viewAccessControls;
    this.viewInfoDetails = viewInfoDetails;
    this.viewPersonalOffer = viewPersonalOffer;
  }
}
