/*
 * Maps promotion identifiers between their JSON strings and enum constants through a custom
 * Jackson serializer and deserializer, both keyed on apiName. Reading goes through getByName, so
 * any string that matches no constant becomes UNKNOWN instead of failing.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;

@JsonSerialize(using = PromotionId.Serializer.class)
@JsonDeserialize(using = PromotionId.Deserializer.class)
public enum PromotionId {

    TECHNICAL_STYLING("technical_styling"),
    BLACK_FRIDAY("technical_black_friday_2019"),
    WAY_OUT_PROMO("technical_fond_vuhod_2020"),
    CASHBACK("mfcashback"),
    BLOG_MEGAFON("technical_blog_megafontv_2020"),
    UNKNOWN("");

    private String apiName;

    PromotionId(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public static class Deserializer extends JsonDeserializer<PromotionId> {
        @Override
        public PromotionId deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Takes the current token's text as is and resolves it through getByName, so unknown
            // values deserialize to UNKNOWN.
            return getByName(p.getText());
        }
    }

    public static class Serializer extends JsonSerializer<PromotionId> {
        @Override
        public void serialize(PromotionId value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            // Writes only the apiName string, which getByName matches back to the same constant
            // when read.
            gen.writeString(value.apiName);
        }
    }

    /**
     * Scans the constants in declaration order and returns the first exact, case-sensitive match.
     * A null name matches nothing, because equals(null) is false, so it yields UNKNOWN.
     */
    public static PromotionId getByName(String name){
        for (PromotionId id : values()) {
            if (id.getApiName().equals(name)) {
                return id;
            }
        }
        return UNKNOWN;
    }
}
