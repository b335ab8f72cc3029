/*
 * Saved bank card payment method parsed from JSON that always reports the CARD payment type. Two
 * factories build placeholder cards that carry no JSON data: one is flagged as a new method, and
 * the other is marked only by a fixed link id.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CardPaymentMethod extends PaymentMethod implements Serializable {
    /**
     * Card type strings; mType holds the raw "type" value from JSON, and nothing here checks it
     * against these.
     */
    public static final String TYPE_MASTER_CARD = "MasterCard";
    public static final String TYPE_VISA = "Visa";
    public static final String TYPE_MAESTRO = "Maestro";
    public static final String TYPE_MIR = "Мир";
    public static final String TYPE_AMERICAN_EXPRESS = "American Express";

    public static CardPaymentMethod newCardPaymentStub() {
        CardPaymentMethod card = new CardPaymentMethod();
        card.setNewMethod(true);
        return card;
    }

    public static CardPaymentMethod singleAvailableCard(){
        CardPaymentMethod card = new CardPaymentMethod();
        // Only the link id is set; pan, type and source stay null, and the card is not flagged as
        // new.
        card.mLinkId = "single_available";
        return card;
    }

    @JsonProperty("link_id")
    private String mLinkId;

    @JsonProperty("pan")
    private String mPan;

    @JsonProperty("is_expired")
    private boolean mIsExpired;

    @JsonProperty("type")
    private String mType;

    @JsonProperty("source")
    private CardSource source;

    public String getLinkId() {
        return mLinkId;
    }

    public String getPan() {
        return mPan;
    }

    public boolean isExpired() {
        return mIsExpired;
    }

    @Override
    public String toString() {
        // Returns the pan, which is null for both factory-made cards.
        return mPan;
    }

    public String getType() {
        return mType;
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.CARD;
    }

    public CardSource getSource() {
        return source;
    }

    public enum CardSource {
        @JsonProperty("megafon_tv")
        MEGAFON_TV,
        @JsonProperty("inplat")
        MEGAFON_INPLAT
    }
}
