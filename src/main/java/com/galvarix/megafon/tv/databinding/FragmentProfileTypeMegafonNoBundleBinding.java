/*
 * Holds typed references to the views of the profile layout for a subscriber without a bundle,
 * including a traffic-info section and its cost text. Three included layouts (tariff-upgrade link,
 * promo and promocodes) appear as nested bindings, not as plain views. The constructor only stores
 * what a concrete subclass hands over after mapping the inflated tree, and passes the
 * observed-field count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeMegafonNoBundleBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView imageLogo;

  public final LinearLayout layoutSectionExternalSub;

  public final LinearLayout layoutSectionTrafficInfo;

  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final PersonalOffersSliderView sliderPersonalOffers;

  /**
   * The tariff-upgrade link is a nested binding; its own views are reached through it.
   */
  public final ElementProfileTariffUpgradeLinkBinding tariffUpgradeSection;

  public final TextView textBundleSource;

  public final TextView textTrafficCost;

  public final CustomToolbar toolbar;

  public FragmentProfileTypeMegafonNoBundleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageLogo, LinearLayout layoutSectionExternalSub,
      LinearLayout layoutSectionTrafficInfo, ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection,
      PersonalOffersSliderView sliderPersonalOffers,
      ElementProfileTariffUpgradeLinkBinding tariffUpgradeSection, TextView textBundleSource,
      TextView textTrafficCost, CustomToolbar toolbar) {
    // The implementation passes 3 here, one observed field for each nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.layoutSectionTrafficInfo = layoutSectionTrafficInfo;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.tariffUpgradeSection = tariffUpgradeSection;
    this.textBundleSource = textBundleSource;
    this.textTrafficCost = textTrafficCost;
    this.toolbar = toolbar;
  }
}
