/*
 * Gives subclasses a helper that captures the current JSON value and returns it re-serialized as a
 * string.
 */
package com.galvarix.megafon.tv.misc.json_deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvarix.megafon.tv.utils.JsonObjectMapper;

import java.io.IOException;

public abstract class RawJsonDeserializer<T> extends JsonDeserializer<T> {
    public String extractJsonString(JsonParser jp) throws IOException {
        final JsonNode node = jp.getCodec().readTree(jp);
        ObjectMapper mapper = JsonObjectMapper.getMapper();
        // The tree becomes plain maps, lists and scalars and is written with the app's shared
        // mapper, so the output follows that mapper's settings rather than the source text's
        // layout.
        return mapper.writeValueAsString(mapper.treeToValue(node, Object.class));
    }
}
