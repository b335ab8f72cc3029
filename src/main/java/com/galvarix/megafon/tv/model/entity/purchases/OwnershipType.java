/*
 * Maps the ownership kinds used in purchase JSON to their API strings and groups them into promo,
 * rent, purchase and subscription categories; the nested Jackson deserializer and serializer
 * convert between the enum and those strings.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public enum OwnershipType {

    RENT_SHORT_TERM("rent2"),

    @Deprecated RENT_LONG_TERM("rent30"),

    LIFETIME_PURCHASE("est"),

    SUBSCRIPTION_DAILY_CHARGE("subs1"),

    SUBSCRIPTION_CARD_PAYMENT("subsn"),

    SUBSCRIPTION_FOR_BUNDLE("subsb"),

    PROMO_SUBSCRIPTION("subspromo"),

    PROMO_RENT("rentpromo"),

    SUBSCRIPTION_EXTERNAL("subse"),

    UNKNOWN(""),
    ;

    private String apiValue;

    private OwnershipType(String apiValue) {
        this.apiValue = apiValue;
    }

    public String getApiValue() {
        return apiValue;
    }

    /**
     * Categories overlap: PROMO_RENT is both promo and rent, PROMO_SUBSCRIPTION is both promo and
     * subscription, and UNKNOWN belongs to none of them.
     */
    public boolean isPromo() {
        return this == PROMO_SUBSCRIPTION || this == PROMO_RENT;
    }

    public boolean isPurchase() {
        return this == LIFETIME_PURCHASE;
    }

    public boolean isRent() {
        return this == RENT_SHORT_TERM || this == RENT_LONG_TERM || this == PROMO_RENT;
    }

    public boolean isSubscription() {
        return this == SUBSCRIPTION_FOR_BUNDLE || this == SUBSCRIPTION_DAILY_CHARGE
                || this == SUBSCRIPTION_CARD_PAYMENT || this == PROMO_SUBSCRIPTION
                || this == SUBSCRIPTION_EXTERNAL;
    }

    public boolean isRentOrLifetime() {
        return this == LIFETIME_PURCHASE || isRent();
    }


    /**
     * Compares case-insensitively in declaration order and returns the first match. A value
     * matching nothing, including null since equalsIgnoreCase(null) is false, yields UNKNOWN
     * instead of failing.
     */
    public static OwnershipType getByApiValue(String value) {
        OwnershipType[] valuesArray = OwnershipType.values();
        for (OwnershipType ownershipType : valuesArray) {
            if (ownershipType.apiValue.equalsIgnoreCase(value))
                return ownershipType;
        }
        return UNKNOWN;
    }

    public static class Deserializer extends JsonDeserializer<OwnershipType> {
        public Deserializer() {
            super();
        }

        @Override
        public OwnershipType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            String value = jsonParser.getText();
            return getByApiValue(value);
        }
    }

    public static class Serializer extends JsonSerializer<OwnershipType> {
        public Serializer() {
            super();
        }

        @Override
        public void serialize(OwnershipType value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Writes the stored API string, so a value read as "EST" is written back as "est".
            gen.writeString(value.apiValue);
        }
    }
}
