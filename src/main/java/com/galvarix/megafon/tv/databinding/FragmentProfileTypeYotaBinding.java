/*
 * Holds final references to a profile layout's toolbar, offers slider and external-subscription
 * container, plus its two included section bindings. A subclass fills them once through the
 * constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeYotaBinding extends ViewDataBinding {
  public final LinearLayout layoutSectionExternalSub;

  /**
   * Child bindings of included layouts, not views.
   */
  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final PersonalOffersSliderView sliderPersonalOffers;

  /**
   * Named toolbarView, whereas the other profile bindings here use toolbar.
   */
  public final CustomToolbar toolbarView;

  /**
   * Parameters follow the field names in character order; the super call receives the root and the
   * observed-field count.
   */
  public FragmentProfileTypeYotaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutSectionExternalSub,
      ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection,
      PersonalOffersSliderView sliderPersonalOffers, CustomToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.toolbarView = toolbarView;
  }
}
