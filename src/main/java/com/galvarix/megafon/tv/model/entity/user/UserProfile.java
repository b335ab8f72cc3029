/*
 * User profile that extends the base device and household data with MSISDN info, a password flag,
 * content bundles and a traffic-check URL. Its boolean queries read through the nested MsisdnInfo
 * and return false or null when that info is absent. update replaces every field with those of
 * another profile. clearUserData blanks the server-derived parts but keeps the device and the
 * password flag.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;

import java.util.List;

public class UserProfile extends BaseProfileData {
    @JsonProperty("msisdn")
    private MsisdnInfo msisdnInfo;

    @JsonProperty ("password_set")
    private boolean passwordSet;

    @JsonProperty
    private List<ContentBundleInfo> bundles;

    @JsonProperty("url_traffic_check")
    private String trafficCheckUrl;

    public UserProfile() {
    }

    /**
     * Copies only the device and household. MSISDN info, bundles, URL and password flag keep their
     * defaults until update or deserialization fills them.
     */
    public UserProfile(BaseProfileData base) {
        setDevice(base.getDevice());
        setHousehold(base.getHousehold());
    }

    public MsisdnInfo getMsisdnInfo() {
        return msisdnInfo;
    }

    /**
     * Private, so it is reachable only from update and clearUserData. Jackson fills the field
     * through its annotation.
     */
    private void setMsisdnInfo(MsisdnInfo msisdnInfo) {
        this.msisdnInfo = msisdnInfo;
    }

    private List<ContentBundleInfo> getBundles() {
        return bundles;
    }

    private void setBundles(List<ContentBundleInfo> bundles) {
        this.bundles = bundles;
    }

    /**
     * Checks only for null, so an empty bundle list still counts as having bundle info.
     */
    public boolean hasBundleInfo() {
        return getBundles() != null;
    }

    public boolean isFinBlock() {
        return msisdnInfo != null && msisdnInfo.finBlock;
    }

    public boolean isMegafonNumber() {
        return msisdnInfo != null && msisdnInfo.isMegafonNumber;
    }

    public boolean isBlockedServiceGuide() {
        return (msisdnInfo != null && msisdnInfo.sgBlock);
    }

    /**
     * Integer rather than int, so the result is null both when msisdnInfo is missing and when
     * time_shift was absent from the JSON.
     */
    public Integer getTimeShift() {
        return msisdnInfo != null ? msisdnInfo.timeShift : null;
    }

    public String getTrafficCheckUrl() {
        return trafficCheckUrl;
    }

    public void setTrafficCheckUrl(String trafficCheckUrl) {
        this.trafficCheckUrl = trafficCheckUrl;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    private void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    /**
     * @return the info of 'corporate' type of a bundle
     * or null if there is no such bundle
     */
    public ContentBundleInfo getCorporateBundle() {
        // Returns the first corporate bundle in list order. Any later corporate bundles are
        // ignored.
        if (bundles != null) {
            for (ContentBundleInfo bundleInfo : bundles) {
                if (bundleInfo.isCorporate()) {
                    return bundleInfo;
                }
            }
        }
        return null;
    }

    /**
     * Compares kinds with ==. It returns the first bundle of that kind, or null when the list is
     * null or nothing matches.
     */
    public ContentBundleInfo getBundleByKind(ContentBundle.BundleKind kind) {
        if (bundles != null) {
            for (ContentBundleInfo bundleInfo : bundles) {
                if (bundleInfo.getBundleKind() == kind) {
                    return bundleInfo;
                }
            }
        }
        return null;
    }

    /**
     * A bundle counts as having movies when getIncludedVodMax is positive. A null or empty list
     * gives false.
     */
    public boolean hasBundleWithMovies() {
        if (bundles != null) {
            for (ContentBundleInfo bundleInfo : bundles) {
                if (bundleInfo.getIncludedVodMax() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves the device and passwordSet untouched, unlike update, which also replaces them.
     */
    public void clearUserData() {
        setHousehold(null);
        setBundles(null);
        setMsisdnInfo(null);
        setTrafficCheckUrl(null);
    }

    /**
     * Replaces the fields outright, with no merge, so nulls in profile overwrite existing values.
     * The bundle list instance is shared with profile, not copied. profile must not be null.
     */
    public void update(UserProfile profile) {
        setDevice(profile.getDevice());
        setHousehold(profile.getHousehold());
        setBundles(profile.getBundles());
        setMsisdnInfo(profile.msisdnInfo);
        setTrafficCheckUrl(profile.getTrafficCheckUrl());
        setPasswordSet(profile.isPasswordSet());
    }

    /**
     * The outer class reads the private fields directly, which a nested class allows, so only some
     * of them have getters.
     */
    public static class MsisdnInfo {
        @JsonProperty("fin_block")
        private boolean finBlock;

        @JsonProperty("balance")
        private int balance;

        @JsonProperty("megafon")
        private boolean isMegafonNumber;

        @JsonProperty("sg_block")
        private boolean sgBlock;

        /**
         * whether the current tariff plan is unknown
         */
        @JsonProperty("tp_to_unknown")
        private boolean isTariffUnknown;

        /**
         * Boxed so that a missing time_shift stays null instead of becoming 0.
         */
        @JsonProperty("time_shift")
        private Integer timeShift;

        public boolean isMegafonNumber() {
            return isMegafonNumber;
        }

        public int getBalance() {
            return balance;
        }

        public boolean isTariffUnknown() {
            return isTariffUnknown;
        }

    }

}
