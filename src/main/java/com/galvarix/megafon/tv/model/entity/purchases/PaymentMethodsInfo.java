/*
 * Groups a user's payment methods as read from JSON: a primary msisdn method, extra msisdn
 * methods, linked cards, info on which new method types may be added, and a separate popup. The
 * can* checks and the confirmation-popup lookup all delegate to the new-methods info.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

import java.util.List;

public final class PaymentMethodsInfo {

    @JsonProperty("primary_msisdn")
    public MsisdnPaymentMethod mPrimaryMsisdnPaymentMethod;

    @JsonProperty("additional_msisdns")
    public List<MsisdnPaymentMethod> mExtraMsisdnPaymentMethods;

    @JsonProperty("links")
    public List<CardPaymentMethod> mCardPaymentMethods;

    @JsonProperty("new")
    public NewPaymentMethodsInfo mNewPaymentMethodsInfo;

    @JsonProperty("new_links_popup")
    private Popup mCardsSyncPopup;

    public MsisdnPaymentMethod getPrimaryMsisdnPaymentMethod() {
        return mPrimaryMsisdnPaymentMethod;
    }

    public List<MsisdnPaymentMethod> getExtraMsisdnPaymentMethods() {
        return mExtraMsisdnPaymentMethods;
    }

    public List<CardPaymentMethod> getCardPaymentMethods() {
        return mCardPaymentMethods;
    }

    public NewPaymentMethodsInfo getNewPaymentMethodsInfo() {
        return mNewPaymentMethodsInfo;
    }

    /**
     * False when the new-methods info is absent; otherwise asks it whether CARD may be added.
     */
    public boolean canAddCard() {
        return mNewPaymentMethodsInfo != null && mNewPaymentMethodsInfo.canAddPaymentType(PaymentType.CARD);
    }

    /**
     * True when either MEGAFON or MOBILE may be added, so one addable type is enough; missing
     * new-methods info gives false.
     */
    public boolean canAddMsisdn() {
        return mNewPaymentMethodsInfo != null && (mNewPaymentMethodsInfo.canAddPaymentType(PaymentType.MEGAFON)
                || mNewPaymentMethodsInfo.canAddPaymentType(PaymentType.MOBILE));
    }

    /**
     * Null when no new-methods info was supplied; otherwise the popup choice is delegated per
     * payment type.
     */
    public Popup getNewMethodConfirmationPopup(PaymentType paymentType) {
        return mNewPaymentMethodsInfo != null ? mNewPaymentMethodsInfo.getNewMethodConfirmationPopup(paymentType) : null;
    }

    public Popup getCardsSyncPopup() {
        return mCardsSyncPopup;
    }
}
