/*
 * Combines a bundle definition with its per-subscriber status, both filled from JSON by Jackson,
 * behind flat getters. Either part may be absent, so each getter reads one part and falls back
 * when it is null: -1 for the id, 0 for VOD counts, unknown for kind and reason, false for flags,
 * null otherwise.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.joda.time.DateTime;

public class ContentBundleInfo implements Entity {
    @JsonProperty
    private ContentBundle       bundle;
    @JsonProperty
    private ContentBundleStatus status;

    public int getBundleId() {
        // A result of -1 means no bundle was present.
        return bundle != null ? bundle.getId() : -1;
    }

    public ContentBundle.BundleKind getBundleKind() {
        return bundle != null ? bundle.getKind() : ContentBundle.BundleKind.unknown;
    }

    public boolean isCorporate() {
        return bundle != null && bundle.isCorporate();
    }

    public DateTime getExpirationTime() {
        return status != null ? status.getValidUntil() : null;
    }

    public DateTime getRefillTime() {
        return status != null ? status.getRenewAt() : null;
    }

    /**
     * The maximum comes from the bundle and the remaining count comes from the status, so one can
     * be 0 while the other is set.
     */
    public int getIncludedVodMax() {
        return bundle != null ? bundle.getIncludedVodCount() : 0;
    }

    public int getIncludedVodLeft() {
        return status != null ? status.getIncludedVodLeft() : 0;
    }

    public boolean isFreeTraffic() {
        return bundle != null && bundle.isFreeTraffic();
    }

    public String getName() {
        return bundle != null ? bundle.getName() : null;
    }

    public String getSizeCode() {
        return bundle != null ? bundle.getSize() : null;
    }

    public List<BundlePackageInfo> getIncludedPackages() {
        return bundle != null ? bundle.getIncludedPackages() : null;
    }

    public ContentBundleStatus.BundleActivationReason getActivationReason() {
        // Reason is null when status is missing, or when the status JSON had no "reason" key so
        // its setter never ran; both cases become unknown on the next line.
        ContentBundleStatus.BundleActivationReason reason = status != null ? status.getReason() : null;
        return reason != null ? reason : ContentBundleStatus.BundleActivationReason.unknown;
    }

    public boolean isFromTariffOption() {
        // Only a tariff_option reason counts; unknown, rate_plan and multiplex all give false.
        return getActivationReason() == ContentBundleStatus.BundleActivationReason.tariff_option;
    }

    public String getBundleImage() {
        return bundle != null ? bundle.getBundleImage() : null;
    }
}
