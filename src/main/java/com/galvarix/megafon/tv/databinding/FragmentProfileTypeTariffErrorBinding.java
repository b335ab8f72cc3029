/*
 * Holds final references to a tariff-error profile layout's views and its two included section
 * bindings. A subclass sets them once through the constructor after scanning the view tree.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeTariffErrorBinding extends ViewDataBinding {
  /**
   * Both the collapse and the expand control are typed as TextView, not Button.
   */
  public final TextView buttonCollapse;

  public final TextView buttonExpand;

  public final LinearLayout layoutSectionExternalSub;

  /**
   * Child bindings of included layouts rather than views.
   */
  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final PersonalOffersSliderView sliderPersonalOffers;

  public final TextView textviewMessage;

  public final TextView textviewTitle;

  public final CustomToolbar toolbar;

  /**
   * Parameters follow the field names in character order. buttonCollapse and buttonExpand, and
   * textviewMessage and textviewTitle, share a type, so swapped arguments compile but bind the
   * wrong view.
   */
  public FragmentProfileTypeTariffErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonCollapse, TextView buttonExpand,
      LinearLayout layoutSectionExternalSub, ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection,
      PersonalOffersSliderView sliderPersonalOffers, TextView textviewMessage,
      TextView textviewTitle, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCollapse = buttonCollapse;
    this.buttonExpand = buttonExpand;
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.textviewMessage = textviewMessage;
    this.textviewTitle = textviewTitle;
    this.toolbar = toolbar;
  }
}
