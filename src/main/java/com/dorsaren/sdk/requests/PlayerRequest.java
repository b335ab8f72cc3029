package com.dorsaren.sdk.requests;

import java.util.HashMap;
import java.util.Map;

/** A request from the player to the proxy, with the headers passed on to the origin. */
public abstract class PlayerRequest {
    public final Map<String, String> headers = new HashMap<>();

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
