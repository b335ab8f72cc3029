/*
 * Holds the JSON state of one bundle for a household: remaining included VOD count, validity end,
 * next renewal time and how the bundle was activated.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

public class ContentBundleStatus implements Entity {
    @JsonProperty
    private int    id;
    @JsonProperty("bundle_id")
    private int bundleId;
    /**
     * Despite the JSON name "vod_count", this is the number still left, not the bundle's total.
     */
    @JsonProperty("vod_count")
    private int    includedVodLeft;
    @JsonProperty("household_id")
    private String householdId;
    @JsonProperty("valid_until")
    private DateTime validUntil;
    @JsonProperty
    private BundleActivationReason reason;
    @JsonProperty("renew_at")
    private DateTime renewAt;

    /**
     * An explicit JSON null becomes unknown; if the key is missing entirely this setter is never
     * called and the field stays null.
     */
    @JsonProperty
    public void setReason(BundleActivationReason reason) {
        this.reason = reason == null ? BundleActivationReason.unknown : reason;
    }

    public BundleActivationReason getReason() {
        return reason;
    }

    public DateTime getValidUntil() {
        return validUntil;
    }

    public DateTime getRenewAt() {
        return renewAt;
    }

    public int getIncludedVodLeft() {
        return includedVodLeft;
    }

    /**
     * Constants are lower-case so their names match the JSON strings Jackson maps by name.
     */
    public enum BundleActivationReason {
        rate_plan,
        tariff_option,
        multiplex,
        unknown
    }
}
