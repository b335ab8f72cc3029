/*
 * Turns a JSON color string into an Android ARGB int through Color.parseColor, accepting text with
 * or without a leading '#'.
 */
package com.galvarix.megafon.tv.misc.json_deserializers;

import android.graphics.Color;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ColorDeserializer extends JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String color = jp.getText().trim();
        // A bare hex value such as "ff0000" becomes "#ff0000"; a name like "red" becomes "#red",
        // fails to parse and yields 0.
        if (!color.startsWith("#")) {
            color = "#"+color;
        }
        // 0 is transparent black, so a failed parse looks the same as a literal "#00000000".
        int colorValue = 0;
        try {
            colorValue = Color.parseColor(color);
        } catch (Exception ex) {
            // unparsable colors fall back to 0
        }
        return colorValue;
    }
}
