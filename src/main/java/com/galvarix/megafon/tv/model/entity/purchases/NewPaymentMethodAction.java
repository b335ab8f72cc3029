/*
 * Offered way to add a payment method, carrying the payment type that it adds.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.utils.JsonUtils;

public class NewPaymentMethodAction extends PaymentMethodAction {
    @JsonProperty("payment_type")
    private PaymentType paymentType;

    public PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public NewPaymentMethodAction clone() {
        // Copies by writing this object to JSON and reading it back, so only JSON-visible state
        // carries over.
        return JsonUtils.fromJson(JsonUtils.toJson(this), NewPaymentMethodAction.class);
    }
}
