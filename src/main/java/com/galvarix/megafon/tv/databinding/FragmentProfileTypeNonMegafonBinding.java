/*
 * Holds typed references to the views of the profile layout for a subscriber of another operator:
 * a toolbar, a personal-offers slider, an info text, a button-like text view, a section container,
 * and two nested bindings for the promo and promocodes layouts. The constructor only stores what a
 * concrete subclass passes in.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeNonMegafonBinding extends androidx.databinding.ViewDataBinding {
  /**
   * This is declared as a TextView even though its name reads as a button; it is typed as it
   * appears in the layout.
   */
  public final TextView buttonToMegafonWeb;

  public final LinearLayout layoutSectionExternalSub;

  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final PersonalOffersSliderView sliderPersonalOffers;

  public final TextView textInfo;

  public final CustomToolbar toolbar;

  public FragmentProfileTypeNonMegafonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonToMegafonWeb, LinearLayout layoutSectionExternalSub,
      ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection,
      PersonalOffersSliderView sliderPersonalOffers, TextView textInfo, CustomToolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonToMegafonWeb = buttonToMegafonWeb;
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.textInfo = textInfo;
    this.toolbar = toolbar;
  }
}
