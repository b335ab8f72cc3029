/*
 * Purchase order, either read from JSON or built locally from a PurchaseContext. It extends the id
 * and status from AbsOrder with ownership type, payment type, price amount, content id and phone
 * number. The confirmation code expiry either comes from the "code_valid_until" key or is set
 * locally by setHardcodedExpirationTime.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.app.payment.PurchaseContext;
import com.galvarix.megafon.tv.utils.AppUtils;

import java.util.Locale;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class Order extends AbsOrder {

    /**
     * Confirmation code lifespan: 1 minute in debug builds, 15 minutes otherwise.
     */
    private static final int CONFIRMATION_CODE_LIFESPAN_MINUTES = AppUtils.isDebugBuild() ? 1 : 15;

    @JsonProperty("ownership_type")
    private OwnershipType ownershipType;

    @JsonProperty("payment_type")
    private PaymentType paymentType;

    @JsonProperty("price")
    private int amount;

    @JsonProperty("household_id")
    private String householdId;

    @JsonProperty("package_id")
    private String purchasingContentId;

    @JsonProperty
    private String msisdn;

    @JsonProperty("device_id")
    private String deviceId;

    @JsonProperty("code_valid_until")
    private DateTime codeExpirationTime;

    /**
     * Private, so outside code gets instances only through JSON or fromPurchaseContext.
     */
    private Order() {
    }

    public static Order fromPurchaseContext(int orderId, OrderStatus orderStatus, PurchaseContext context) {
        // Returns null when the context is null or not valid. Otherwise it copies the content id
        // and the price's ownership type, payment type and amount, leaving msisdn, household id
        // and expiry unset.
        if (context != null && context.isValid()) {
            Order order = new Order();
            order.id = orderId;
            order.status = orderStatus;
            order.purchasingContentId = context.mContent.getId();
            order.ownershipType = context.mPrice.getOwnershipType();
            order.paymentType = context.mPrice.getPaymentType();
            order.amount = context.mPrice.getAmount();
            return order;
        }
        return null;
    }

    public OwnershipType getOwnershipType() {
        return ownershipType;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public int getAmount() {
        return amount;
    }

    public String getHouseholdId() {
        return householdId;
    }

    public String getPurchasingContentId() {
        return purchasingContentId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public DateTime getCodeExpirationTime() {
        return codeExpirationTime;
    }

    @JsonProperty("code_valid_until")
    public void setCodeExpirationTime(DateTime codeExpirationTime) {
        this.codeExpirationTime = codeExpirationTime;
    }

    public void setHardcodedExpirationTime() {
        // Uses the clock at call time: called at 10:00 in a release build, it sets 10:15.
        setCodeExpirationTime(DateTime.now().plusMinutes(CONFIRMATION_CODE_LIFESPAN_MINUTES));
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{%s, %d, %s, %s, %s, %s}",
                getClass().getSimpleName(), getId(), getStatus(),
                getOwnershipType(), getPaymentType(), getMsisdn());
    }

    public String getPromoName() {
        // Returns null for every order.
        return null;
    }
}
