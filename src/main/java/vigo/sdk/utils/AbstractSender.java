package vigo.sdk.utils;

import java.util.Map;

import vigo.sdk.VigoResponse;

/** Sends the SDK's GET requests; headers may be null. */
public abstract class AbstractSender {
    public abstract VigoResponse executeGet(String url, Map<String, String> headers);
}
