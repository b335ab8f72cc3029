/*
 * Wraps the payment type read from the "payment_type" JSON key.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsisdnInfo {
    @JsonProperty("payment_type")
    private PaymentType mPaymentType;

    public PaymentType getPaymentType() {
        return mPaymentType;
    }
}
