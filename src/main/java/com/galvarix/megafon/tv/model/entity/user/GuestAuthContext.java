/*
 * Extends the household auth response with the URL used for a traffic check.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GuestAuthContext extends HouseholdAuthContext {
    @JsonProperty("url_traffic_check") private String trafficCheckUrl;

    public String getTrafficCheckUrl() {
        return trafficCheckUrl;
    }
}
