/*
 * Declares the fields of a profile layout's binding: one typed reference for each identified view
 * and one child binding for each included layout, all final and set once by the constructor. A
 * subclass scans the view tree and supplies the objects; this class only stores them and passes
 * the root and the observed-field count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class FragmentProfileTypeSmlBinding extends ViewDataBinding {
  /**
   * A child binding for an included layout, not a view; the views inside it are reached through
   * that binding's own fields.
   */
  public final ElementProfileBlockedContentBinding groupBlockedState;

  public final ImageView imageviewTariffIcon;

  public final LinearLayout layoutSectionExternalSub;

  public final FrameLayout layoutTariffCodeFrame;

  public final LinearLayout llFeaturesContainer;

  public final ElementProfilePromoSectionBinding promoSection;

  public final ElementProfilePromocodesSectionBinding promocodesSection;

  public final ScrollView scroll;

  public final PersonalOffersSliderView sliderPersonalOffers;

  public final ElementProfileTariffUpgradeLinkBinding tariffUpgradeSection;

  public final TextView textBundleSource;

  public final TextView textviewTariffCode;

  public final TextView textviewTariffName;

  public final CustomToolbar toolbar;

  /**
   * Parameters follow the field names in character order, not the scan slots. Several share a type
   * such as TextView or LinearLayout, so swapped arguments still compile but bind the wrong view.
   */
  public FragmentProfileTypeSmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ElementProfileBlockedContentBinding groupBlockedState, ImageView imageviewTariffIcon,
      LinearLayout layoutSectionExternalSub, FrameLayout layoutTariffCodeFrame,
      LinearLayout llFeaturesContainer, ElementProfilePromoSectionBinding promoSection,
      ElementProfilePromocodesSectionBinding promocodesSection, ScrollView scroll,
      PersonalOffersSliderView sliderPersonalOffers,
      ElementProfileTariffUpgradeLinkBinding tariffUpgradeSection, TextView textBundleSource,
      TextView textviewTariffCode, TextView textviewTariffName, CustomToolbar toolbar) {
    // The local field count must cover every localFieldId that the subclass's onFieldChange
    // handles; the subclass passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBlockedState = groupBlockedState;
    this.imageviewTariffIcon = imageviewTariffIcon;
    this.layoutSectionExternalSub = layoutSectionExternalSub;
    this.layoutTariffCodeFrame = layoutTariffCodeFrame;
    this.llFeaturesContainer = llFeaturesContainer;
    this.promoSection = promoSection;
    this.promocodesSection = promocodesSection;
    this.scroll = scroll;
    this.sliderPersonalOffers = sliderPersonalOffers;
    this.tariffUpgradeSection = tariffUpgradeSection;
    this.textBundleSource = textBundleSource;
    this.textviewTariffCode = textviewTariffCode;
    this.textviewTariffName = textviewTariffName;
    this.toolbar = toolbar;
  }
}
