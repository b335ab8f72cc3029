package com.dorsaren.sdk.configuration;

/**
 * Settings of the engine. The script may change them at run time through ConfigUpdateInterface.
 */
public class Configuration {
    /** Seconds of buffer at or below which segments are loaded straight from the CDN. */
    public volatile float bypassBufferSize = 10f;
    /** Whether the engine script is refreshed from the vendor CDN at start. */
    public boolean updateScriptUseCdn = false;

    public float getBypassBufferSize() {
        return bypassBufferSize;
    }

    public void setBypassBufferSize(float bypassBufferSize) {
        this.bypassBufferSize = bypassBufferSize;
    }
}
