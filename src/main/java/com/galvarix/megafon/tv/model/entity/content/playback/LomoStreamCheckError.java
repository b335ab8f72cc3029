/*
 * Holds the kind of a stream check error; each kind carries a numeric code and a message, and
 * general is the default.
 */
package com.galvarix.megafon.tv.model.entity.content.playback;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.utils.Log;

public class LomoStreamCheckError {

    public enum Type {
        geo(451010, "Geo block"),
        proxy(451020, "Proxy or VPN block"),
        general(451001, "General or unknown error");
        private final int code;
        private final String message;

        Type(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    @JsonProperty
    private Type type = Type.general;

    public void setType(String value) {
        // Matches enum constant names exactly; an unknown or null name makes valueOf throw and
        // falls back to general, e.g. "proxy" gives 451020 and "vpn" gives 451001.
        try {
            type = Type.valueOf(value);
        } catch (Exception e) {
            Log.tag(this);
            type = Type.general;
        }
    }

    public Type getType() {
        return type;
    }

}
