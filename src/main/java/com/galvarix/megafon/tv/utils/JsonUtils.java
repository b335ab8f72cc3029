package com.galvarix.megafon.tv.utils;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * JSON reading and writing through the shared mapper of {@link JsonObjectMapper}. Callers keep
 * the results in preferences and arguments, so a missing or unreadable value gives null.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonObjectMapper.getMapper().readValue(json, type);
        } catch (Exception e) {
            Log.e("JsonUtils", "Can't read " + type.getSimpleName(), e);
            return null;
        }
    }

    public static String toJson(Object value) {
        try {
            return JsonObjectMapper.getMapper().writeValueAsString(value);
        } catch (Exception e) {
            Log.e("JsonUtils", "Can't write " + value, e);
            return null;
        }
    }

    public static String toPrettyJson(Object value) {
        try {
            return JsonObjectMapper.getMapper().writerWithDefaultPrettyPrinter().writeValueAsString(value);
        } catch (Exception e) {
            Log.e("JsonUtils", "Can't write " + value, e);
            return null;
        }
    }

    public static JsonNode toJsonNode(Object value) {
        return JsonObjectMapper.getMapper().valueToTree(value);
    }
}
