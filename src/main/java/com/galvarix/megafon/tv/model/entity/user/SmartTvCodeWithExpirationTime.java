/*
 * Pairs a code with the moment it expires, read from the JSON keys code and expires_at and
 * ignoring any other keys. isExpired checks that moment against the current clock.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import org.joda.time.DateTime;

/**
 * Model to hold a code along with its expiration timestamp
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmartTvCodeWithExpirationTime implements Entity {

    @JsonProperty("code")
    private String code;

    @JsonProperty("expires_at")
    private DateTime expires_at;

    public SmartTvCodeWithExpirationTime() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DateTime getExpiresAt() {
        return expires_at;
    }

    public void setExpiresAt(DateTime expirationDate) {
        this.expires_at = expirationDate;
    }

    /**
     * Requires expires_at to be set. Once the expiry instant has passed, the result becomes true
     * and stays true.
     */
    public boolean isExpired() {
        return expires_at.isBeforeNow();
    }
}
