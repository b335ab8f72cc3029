/*
 * Maps the payment kinds in purchase JSON to and from their API strings through the nested Jackson
 * deserializer and serializer.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public enum PaymentType {
    MEGAFON("megafon"),
    MOBILE("mobile"),
    CARD("card"),
    BUNDLE("bundle"),
    FREE("free"),
    UNKNOWN("");

    private String apiValue;

    private PaymentType(String val) {
        this.apiValue = val;
    }

    public String getApiValue() {
        return apiValue;
    }

    /**
     * Private, so the Deserializer is its only caller here; matching is case-insensitive in
     * declaration order, and anything unmatched, including null, becomes UNKNOWN.
     */
    private static PaymentType getByApiValue(String value) {
        PaymentType[] valuesArray = PaymentType.values();
        for (PaymentType paymentType : valuesArray) {
            if (paymentType.apiValue.equalsIgnoreCase(value))
                return paymentType;
        }
        return UNKNOWN;
    }


    public static class Deserializer extends JsonDeserializer<PaymentType> {
        public Deserializer() {
            super();
        }

        @Override
        public PaymentType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // Reads the current token's text, so a JSON string such as "Card" maps to CARD.
            String value = jsonParser.getText();
            return getByApiValue(value);
        }
    }

    public static class Serializer extends JsonSerializer<PaymentType> {
        public Serializer() {
            super();
        }

        @Override
        public void serialize(PaymentType value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Writes the lower-case API string stored on the constant, so CARD becomes "card".
            gen.writeString(value.apiValue);
        }
    }
}
