/*
 * Writes a Joda DateTime as an ISO 8601 string after undoing the client's time correction, the
 * inverse of the matching deserializer.
 */
package com.galvarix.megafon.tv.misc.json_deserializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.utils.DateUtils;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Used for serialization into ISO 8601 format (see {@link ISO8601TimestampDeserializer})
 */ 
public class ISO8601TimestampSerializer extends JsonSerializer<DateTime> {
    @Override
    public void serialize(DateTime value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        // Subtracting the same minutes that reading added makes a value round-trip: with 180,
        // 13:00 is written back as 10:00. The correction is read at write time, so it must not
        // change between reading and writing.
        if (BmpRestClient.getTimeCorrectionMinutes() != 0) {
            value.toString("HH:mm:ss");
            value = value.minusMinutes(BmpRestClient.getTimeCorrectionMinutes());
        }
        jgen.writeString(DateUtils.printIso8601Date(value));
    }
}
