/*
 * Household auth response that adds the remaining device count, a redirect link and a local flag
 * for transparent registration. That flag is set in code through a chainable call.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HouseholdAuthContext extends Household {
    /**
     * Stays Integer.MAX_VALUE when the response has no devices_remain, so a missing count compares
     * larger than any real count.
     */
    @JsonProperty("devices_remain") private int mDevicesRemain = Integer.MAX_VALUE;
    @JsonProperty("link") private String mRedirectLink;
    private boolean mFromTransparentRegistration;

    public HouseholdAuthContext() {
        super();
    }

    public HouseholdAuthContext(String householdId) {
        super(householdId);
    }

    public int getDevicesRemain() {
        return mDevicesRemain;
    }

    public String getRedirectLink() {
        return mRedirectLink;
    }

    public void setRedirectLink(String mRedirectLink) {
        this.mRedirectLink = mRedirectLink;
    }

    public boolean isFromTransparentRegistration() {
        return mFromTransparentRegistration;
    }

    /**
     * Returns this so the flag can be set inline on a freshly built context.
     */
    public HouseholdAuthContext fromTransparentRegistration(boolean fromTransparentRegistration) {
        mFromTransparentRegistration = fromTransparentRegistration;
        return this;
    }
}
