/*
 * Parses an ISO 8601 timestamp string into a Joda DateTime and shifts it by the client's time
 * correction in minutes.
 */
package com.galvarix.megafon.tv.misc.json_deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.utils.DateUtils;

import java.io.IOException;

import org.joda.time.DateTime;

public class ISO8601TimestampDeserializer extends JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        DateTime dateTime = DateUtils.parseIso8601Date(jp.getText());
        // With a correction of 180, a parsed 10:00 becomes 13:00; a correction of 0 leaves the
        // value untouched, and a negative one moves it earlier.
        if (BmpRestClient.getTimeCorrectionMinutes() != 0) {
            dateTime.toString("HH:mm:ss");
            dateTime = dateTime.plusMinutes(BmpRestClient.getTimeCorrectionMinutes());
        }
        return dateTime;
    }
}
