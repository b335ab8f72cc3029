/*
 * Phone-number payment method whose number and payment type arrive through the JSON creator
 * constructor. It can also be built as a new method from an offered NewPaymentMethodAction.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class MsisdnPaymentMethod extends PaymentMethod implements Serializable {
    @JsonProperty("msisdn")
    private String mMsisdn;

    @JsonProperty("payment_type")
    private PaymentType mPaymentType;

    @JsonProperty("fin_block")
    private boolean finBlock;

    public static MsisdnPaymentMethod newMsisdnPayment(String msisdn, NewPaymentMethodAction buyAction) {
        // The action is cloned before the number is written into its popup, so the action it came
        // from keeps its popup unchanged; buyAction must not be null.
        buyAction = buyAction.clone();
        if (buyAction.getPopup() != null) {
            buyAction.getPopup().setPaymentNumber(msisdn);
        }
        // The payment type is taken from the action, not from the caller.
        MsisdnPaymentMethod method = new MsisdnPaymentMethod(msisdn, buyAction.getPaymentType());
        method.setNewMethod(true);
        method.setBuyAction(buyAction);
        return method;
    }

    @JsonCreator
    public MsisdnPaymentMethod(@JsonProperty("msisdn") String msisdn,
                               @JsonProperty("payment_type") PaymentType paymentType) {
        mMsisdn = msisdn;
        mPaymentType = paymentType;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    @Override
    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public boolean isFinBlock() {
        return finBlock;
    }

    @Override
    public String toString() {
        return mMsisdn;
    }
}
