/*
 * Content bundle read from JSON, with switch-on details (USSD and SMS), images and a list of
 * included packages. The channel and series counts are recomputed from the permanent packages in
 * that list, whereas the VOD count is returned as sent. getIncludedPackagesWithoutTnB applies the
 * same permanence filter to build a list of packages.
 */
package com.galvarix.megafon.tv.model.entity;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ContentBundle implements Entity {

    public static final String SWITCH_SMS_NUMBER_SMOTRI_PLUS = "5007898";

    @JsonProperty
    private int id;

    @JsonProperty
    private BundleKind kind;

    @JsonProperty
    private boolean corporate;

    @JsonProperty
    private String name;

    @JsonProperty
    private String description;

    @JsonProperty("description_url")
    private String descriptionUrl;

    @JsonProperty
    private String size;

    @JsonProperty("free_traffic")
    private boolean freeTraffic;

    @JsonProperty("vod_count")
    private int includedVodCount;

    @JsonProperty("channel_count")
    private int includedChannelsCount;

    @JsonProperty("series_count")
    private int includedSeriesCount;

    @JsonProperty("switch_ussd")
    private String switchUssd;

    @JsonProperty("switch_sms_number")
    private String switchSmsNumber;

    @JsonProperty("switch_sms_code")
    private String switchSmsCode;

    @JsonProperty
    private Images images;

    @JsonProperty("packages")
    private List<BundlePackageInfo> includedPackages;

    public ContentBundle() {
    }

    public int getId() {
        return id;
    }

    /**
     * Annotated so Jackson uses this setter; the value is stored as given, and null remains null.
     */
    @JsonProperty
    public void setKind(BundleKind kind) {
        this.kind = (kind == null) ? null : kind;
    }

    public boolean isCorporate() {
        return corporate;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public BundleKind getKind() {
        return kind;
    }

    public String getSize() {
        return size;
    }

    public boolean isFreeTraffic() {
        return freeTraffic;
    }

    /**
     * Returns vod_count directly, unlike the channel and series getters, which ignore their JSON
     * fields.
     */
    public int getIncludedVodCount() {
        return includedVodCount;
    }

    /**
     * Sums channel counts over permanent packages only; for example packages with 10 channels (no
     * about text) and 5 channels (with about text) give 10, and a missing list gives 0.
     */
    public int getIncludedChannelsCount() {
        int count = 0;
        if (includedPackages != null) {
            for (BundlePackageInfo info : includedPackages) {
                if (info.isPermanent()) {
                    count += info.getChannelsCount();
                }
            }
        }
        return count;
    }

    /**
     * Same rule as the channel count: permanent packages only, and 0 when the list is missing.
     */
    public int getIncludedSeriesCount() {
        int count = 0;
        if (includedPackages != null) {
            for (BundlePackageInfo info : includedPackages) {
                if (info.isPermanent()) {
                    count += info.getSeriesCount();
                }
            }
        }
        return count;
    }

    public String getSwitchUssd() {
        return switchUssd;
    }

    public String getSwitchSmsNumber() {
        return switchSmsNumber;
    }

    public String getSwitchSmsCode() {
        return switchSmsCode;
    }

    @Nullable
    public String getBundleImage() {
        // Looks up the image stored under the "bundle_icon" key, or returns null when the bundle
        // has no images.
        return images != null ? images.getImage("bundle_icon") : null;
    }

    public List<BundlePackageInfo> getIncludedPackages() {
        // May return null when JSON had no "packages"; the filtered variant below never does.
        return includedPackages;
    }

    /**
     * Note: Don't be confused with the name - it is simple "filter-map", used
     * to construct sections of content, that are permanent (i.e. not TnB)
     * @return non-TnB packages
     */
    public List<BundlePackageInfo> getIncludedPackagesWithoutTnB() {
        // Always a new list, empty when packages are missing, so callers can iterate without null
        // checks or changing the bundle.
        List<BundlePackageInfo> filteredItems = new ArrayList<>();
        if (includedPackages != null) {
            for (BundlePackageInfo info : includedPackages) {
                if (info.isPermanent()) {
                    filteredItems.add(info);
                }
            }
        }
        return filteredItems;
    }

    public enum BundleKind {
        tp_to, tp_to_error, multiplex, unknown, external
    }
}
