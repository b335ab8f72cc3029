/*
 * Reads the renew_profile flag from a traffic check response; it is false when absent.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrafficCheckResult {
    @JsonProperty("renew_profile")
    private boolean profileChanged;

    public boolean isProfileChanged() {
        return profileChanged;
    }
}
