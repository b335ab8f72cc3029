/*
 * Order states paired with their API strings, plus a Jackson deserializer and serializer that map
 * between the two.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public enum OrderStatus {
    COMPLETED("completed"),
    FAILED("failed"),
    IN_PROGRESS("in_progress"),
    AWAITING_CONFIRMATION("awaiting_confirmation"),
    UNKNOWN("");

    /**
     * The wire value that getByApiValue matches against and Serializer writes out.
     */
    private String apiValue;

    OrderStatus(String orderStatus) {
        apiValue = orderStatus;
    }

    /**
     * Matching ignores case, so "IN_PROGRESS" and "in_progress" both give IN_PROGRESS; a string
     * matching no constant gives UNKNOWN rather than an exception.
     */
    private static OrderStatus getByApiValue(String apiValue) {
        for (OrderStatus status : OrderStatus.values()) {
            if (status.apiValue.equalsIgnoreCase(apiValue)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public static class Deserializer extends JsonDeserializer<OrderStatus> {
        @Override
        public OrderStatus deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Reads the current token's text and maps it through getByApiValue.
            return getByApiValue(p.getText());
        }
    }


    public static class Serializer extends JsonSerializer<OrderStatus> {

        @Override
        public void serialize(OrderStatus value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Writes the API string, so IN_PROGRESS round-trips as "in_progress".
            gen.writeString(value.apiValue);
        }
    }
}
