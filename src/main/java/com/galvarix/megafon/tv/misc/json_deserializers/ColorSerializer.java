package com.galvarix.megafon.tv.misc.json_deserializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Used for serialization into "#" + hex string format (see {@link ColorDeserializer})
 */
public class ColorSerializer extends JsonSerializer<Integer> {

    @Override
    public void serialize(Integer value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // Writes lowercase hex zero-padded to eight digits, e.g. 0xFF00FF00 becomes "#ff00ff00", and
        // 0x0000FF00 becomes "#0000ff00".
        String color = String.format("#%08x",value);
        gen.writeString(color);
    }
}
