/*
 * One purchase option for content as read from JSON: ownership and payment type, amount, billing
 * interval, free promo days, an optional promo code, a confirmation popup and checkout parameters.
 * The is* predicates classify the option from its two types, and makePurchaseQueryParams turns it
 * into request parameters. For list diffing it treats the amount as identity and the types,
 * interval and promo code as content.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Price implements IDiffUtilsItem, Entity, Serializable {

    @JsonProperty("ownership_type")
    private OwnershipType ownershipType;

    @JsonProperty("payment_type")
    private PaymentType paymentType;

    @JsonProperty("payment_interval")
    private int paymentIntervalDays;

    @JsonProperty("price")
    private int amount;

    @JsonProperty("promo_period")
    private int freePromoPeriodDays;

    @JsonProperty("popup")
    private Popup confirmationPopup;

    @JsonProperty
    private String promocode;

    @JsonProperty("checkout_params")
    private CheckoutParams checkoutParams;

    /**
     * Builds a partial price from an order: only ownership type, payment type and amount are
     * copied, so interval, promo days, popup, promo code and checkout params stay at their
     * defaults.
     */
    public static Price fromOrder(Order order) {
        Price price = new Price();
        price.setOwnershipType(order.getOwnershipType());
        price.setPaymentType(order.getPaymentType());
        price.setAmount(order.getAmount());
        return price;
    }

    public CheckoutParams getCheckoutParams() {
        return checkoutParams;
    }

    public OwnershipType getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(OwnershipType ownershipType) {
        this.ownershipType = ownershipType;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentIntervalDays() {
        return paymentIntervalDays;
    }

    public void setPaymentIntervalDays(int paymentIntervalDays) {
        this.paymentIntervalDays = paymentIntervalDays;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Integer division by 100 drops the remainder; for example 19990 gives 199.
     */
    public int getAmountRub() {
        return getAmount() / 100;
    }

    public int getFreePromoPeriodDays() {
        return freePromoPeriodDays;
    }

    /**
     * Also true for a main-number payment, so a SUBSCRIPTION_DAILY_CHARGE price counts whatever
     * its payment type.
     */
    public boolean isPhonePayment() {
        return paymentType == PaymentType.MEGAFON || paymentType == PaymentType.MOBILE || isMainPhoneNumberPayment();
    }

    public boolean isCardPayment() {
        return paymentType == PaymentType.CARD;
    }

    public boolean isMainPhoneNumberPayment() {
        return ownershipType == OwnershipType.SUBSCRIPTION_DAILY_CHARGE || (ownershipType == OwnershipType.PROMO_SUBSCRIPTION && paymentType == PaymentType.MEGAFON);
    }

    /**
     * Unlike isPhonePayment, this accepts FREE and requires a subscription ownership type;
     * ownershipType must be set, since it is dereferenced.
     */
    public boolean isPhoneCheckoutPayment() {
        return (paymentType == PaymentType.MEGAFON || paymentType == PaymentType.FREE || paymentType == PaymentType.MOBILE)
                && ownershipType.isSubscription();
    }

    public boolean isSubscription() {
        return ownershipType.isSubscription();
    }

    public boolean isBundlePurchase() {
        return paymentType == PaymentType.BUNDLE;
    }

    /**
     * BUNDLE and FREE count here alongside MEGAFON, while MOBILE does not.
     */
    public boolean isMegafonPayment() {
        return paymentType == PaymentType.MEGAFON || paymentType == PaymentType.BUNDLE ||
                paymentType == PaymentType.FREE;
    }

    @Deprecated
    public boolean isMsisdnInputRequired() {
        // True for MEGAFON or MOBILE payments that are not main-number payments, such as a MOBILE
        // rent; a SUBSCRIPTION_DAILY_CHARGE price always yields false.
        return isPhonePayment() && !isMainPhoneNumberPayment();
    }

    @Deprecated
    public boolean isPaymentMethodSetupRequired() {
        // PROMO_RENT is not in the list, so it never requires setup here, and a BUNDLE payment
        // rules out all three types.
        return paymentType != PaymentType.BUNDLE && (ownershipType == OwnershipType.RENT_SHORT_TERM ||
                ownershipType == OwnershipType.RENT_LONG_TERM ||
                ownershipType == OwnershipType.LIFETIME_PURCHASE);
    }

    public Popup getConfirmationPopup() {
        return confirmationPopup;
    }

    public String getPromocode() {
        return promocode;
    }

    public String getPopupPromoName() {
        return confirmationPopup != null ? confirmationPopup.getPromotionName() : null;
    }

    /**
     * Both types must be set, as they are read without a null check. The promo code is added only
     * when non-empty, so a null code leaves just the two type entries.
     */
    public Map<String, String> makePurchaseQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("payment_type", getPaymentType().getApiValue());
        params.put("ownership_type", getOwnershipType().getApiValue());
        if (!TextUtils.isEmpty(promocode)) {
            params.put("promocode", promocode);
        }
        return params;
    }

    @Override
    public boolean isTheSame(Object obj) {
        Price price = (Price) obj;
        // Identity is the amount alone, so two different offers at the same amount count as the
        // same item and are then told apart by isContentsTheSame.
        return amount == price.amount;
    }

    @Override
    public boolean isContentsTheSame(Object obj) {
        Price price = (Price) obj;
        // The amount is left to isTheSame; promo days, popup and checkout params are not compared.
        return ownershipType == price.ownershipType
                && paymentType == price.paymentType
                && paymentIntervalDays == price.paymentIntervalDays
                && CommonUtils.equals(promocode, price.promocode);
    }
}
