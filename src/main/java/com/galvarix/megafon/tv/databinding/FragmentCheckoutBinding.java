/*
 * Holds typed references to the views of a checkout screen: app bar and toolbar, a package info
 * block with title, description and arrow, promo steps, price and payment type views, error and
 * offer texts, an offer check box row and a confirm button. The package advantages part is held as
 * a nested binding rather than as a view, so its own views are reached through
 * layoutPackageDetails. The subclass builds all of these from one view walk and passes them in
 * through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PaymentTypesListView;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PriceView;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.PromoStepsView;

public abstract class FragmentCheckoutBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final ImageButton btnOpenOfferText;

  public final AppCompatTextView buttonConfirm;

  public final FrameLayout container;

  public final ImageView imageArrow;

  /**
   * This is a child binding for an included layout, not a view; the subclass forwards
   * invalidation, pending checks, lifecycle owner and rebinding to it.
   */
  public final ViewCheckoutPackageAdvantagesBinding layoutPackageDetails;

  public final ConstraintLayout layoutPackageInfo;

  public final LinearLayout offerCheckBox;

  public final TextView textDescription;

  public final TextView textError;

  public final TextView textFromPopup;

  public final TextView textOffer;

  public final TextView textPackageDescription;

  public final TextView textPackageTitle;

  public final TextView textPaymentTypeError;

  public final TextView textProlongation;

  public final Toolbar toolbar;

  /**
   * The payment, price and promo step views are custom views from the checkout views package,
   * typed directly so callers need no cast.
   */
  public final PaymentTypesListView viewPayment;

  public final PriceView viewPrice;

  public final PromoStepsView viewPromoSteps;

  public FragmentCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageButton btnOpenOfferText, AppCompatTextView buttonConfirm,
      FrameLayout container, ImageView imageArrow,
      ViewCheckoutPackageAdvantagesBinding layoutPackageDetails, ConstraintLayout layoutPackageInfo,
      LinearLayout offerCheckBox, TextView textDescription, TextView textError,
      TextView textFromPopup, TextView textOffer, TextView textPackageDescription,
      TextView textPackageTitle, TextView textPaymentTypeError, TextView textProlongation,
      Toolbar toolbar, PaymentTypesListView viewPayment, PriceView viewPrice,
      PromoStepsView viewPromoSteps) {
    // The subclass passes 1 here: one observed local field, which is this binding's
    // layoutPackageDetails.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnOpenOfferText = btnOpenOfferText;
    this.buttonConfirm = buttonConfirm;
    this.container = container;
    this.imageArrow = imageArrow;
    this.layoutPackageDetails = layoutPackageDetails;
    this.layoutPackageInfo = layoutPackageInfo;
    this.offerCheckBox = offerCheckBox;
    this.textDescription = textDescription;
    this.textError = textError;
    this.textFromPopup = textFromPopup;
    this.textOffer = textOffer;
    this.textPackageDescription = textPackageDescription;
    this.textPackageTitle = textPackageTitle;
    this.textPaymentTypeError = textPaymentTypeError;
    this.textProlongation = textProlongation;
    this.toolbar = toolbar;
    this.viewPayment = viewPayment;
    this.viewPrice = viewPrice;
    this.viewPromoSteps = viewPromoSteps;
  }
}
