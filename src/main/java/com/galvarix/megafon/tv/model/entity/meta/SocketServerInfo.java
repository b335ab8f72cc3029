/*
 * Read-only socket server settings parsed from JSON: an enabled flag, a path, and an address read
 * from the "addr" key.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SocketServerInfo {
    @JsonProperty
    private boolean enabled;

    @JsonProperty
    private String path;

    @JsonProperty("addr")
    private String address;

    public boolean isEnabled() {
        return enabled;
    }

    public String getAddress() {
        return address;
    }

    public String getPath() {
        return path;
    }
}
