/*
 * Holds typed references to the views of the corporate-profile fragment layout, plus three nested
 * bindings for the included blocked-content, promo and promocodes layouts. The constructor only
 * stores what a concrete subclass passes in after it maps the inflated view tree, and it forwards
 * the count of observed fields to ViewDataBinding. The fields are public and final, so callers
 * reach the views straight through the binding without looking them up.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeCorporateBinding extends androidx.databinding.ViewDataBinding {
  /**
   * This, promoSection and promocodesSection are bindings in their own right; the views of the
   * included layouts are reached through them, not through this class.
   */
  public final ElementProfileBlockedContentBinding groupBlockedState;

  public final ImageView imageLogo;

  public final LinearLayout layoutFeaturesContainer;

  public final LinearLayout layoutSectionExternalSub;

  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final ScrollView scroll;

  public final PersonalOffersSliderView sliderPersonalOffers;

  public final TextView tariffName;

  public final TextView textBundleSource;

  public final CustomToolbar toolbar;

  public FragmentProfileTypeCorporateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ElementProfileBlockedContentBinding groupBlockedState, ImageView imageLogo,
      LinearLayout layoutFeaturesContainer, LinearLayout layoutSectionExternalSub,
      ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection, ScrollView scroll,
      PersonalOffersSliderView sliderPersonalOffers, TextView tariffName, TextView textBundleSource,
      CustomToolbar toolbar) {
    // _localFieldCount sizes the superclass table of observed fields; the corporate implementation
    // passes 3, one for each nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBlockedState = groupBlockedState;
    this.imageLogo = imageLogo;
    this.layoutFeaturesContainer = layoutFeaturesContainer;
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.scroll = scroll;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.tariffName = tariffName;
    this.textBundleSource = textBundleSource;
    this.toolbar = toolbar;
  }
}
