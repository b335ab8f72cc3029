/*
 * JSON model of the user's household: id, role, msisdn, contacts, flags and recommendation group.
 * getUserType derives the user type from the session flag, the role and the msisdn. The session
 * flag is not taken from the server as such. BaseProfileData writes it when it attaches the
 * household, so the flag reflects the session state at that time.
 */
package com.galvarix.megafon.tv.model.entity.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.Entity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Household implements Entity {
    @JsonProperty("id") private String id;
    /**
     * Defaults to guest, so a household deserialized without a role, or built from an id alone,
     * counts as a guest in isGuestUser.
     */
    @JsonProperty("role") private String role = Role.GUEST;
    @JsonProperty("msisdn") private String msisdn;
    @JsonProperty("contacts") private ReceiptContacts contacts;
    @JsonProperty("flags") private Flags flags;
    /**
     * Starts at the default group, and the setter maps a null group back to it, so the field stays
     * non-null.
     */
    @JsonProperty("rcmd_group") private RecommendationsGroup recommendationsGroup = RecommendationsGroup.MEGAFON;
    @JsonProperty("hypothesis") private Hypothesis hypothesis;
    @JsonProperty("is_fmc") private boolean isFmc;

    /**
     * BaseProfileData.setHousehold overwrites this with the current session state whenever a
     * household is attached there.
     */
    @JsonProperty("has_session")
    private boolean hasSession;

    public Household() {}

    public Household(String id) {
        this.setId(id);
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("role")
    public String getRole() {
        return role;
    }

    @JsonProperty("is_fmc")
    public boolean getFmc() {
        return isFmc;
    }

    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("msisdn")
    public String getMsisdn() {
        return msisdn;
    }

    @JsonProperty("msisdn")
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @JsonProperty("has_session")
    public void setHasSession(boolean hasSession) {
        this.hasSession = hasSession;
    }

    @JsonProperty("rcmd_group")
    public void setRecommendationsGroup(RecommendationsGroup group) {
        recommendationsGroup = group != null ? group : RecommendationsGroup.MEGAFON;
    }

    @JsonProperty("rcmd_group")
    public RecommendationsGroup getRecommendationsGroup() {
        return recommendationsGroup;
    }

    public ReceiptContacts getReceiptContacts() {
        return contacts;
    }

    /**
     * False when the flags object is absent.
     */
    public boolean isAcceptAds() {
        return flags != null && flags.acceptAds;
    }

    public Hypothesis getHypothesis() { return hypothesis; }

    public boolean isGuestUser() { return Role.GUEST.equals(getRole()); }

    /**
     * The session is checked first: without one the result is LOCAL_WITHOUT_SESSION whatever the
     * role. With a session, a guest whose msisdn is null or empty is PURE_GUEST and a guest with
     * one is GUEST_WITH_MSISDN. Any role other than guest is REGISTERED_USER.
     */
    public UserType getUserType() {
        if (!hasSession) return UserType.LOCAL_WITHOUT_SESSION;
        if (isGuestUser()) {
            return TextUtils.isEmpty(getMsisdn()) ? UserType.PURE_GUEST : UserType.GUEST_WITH_MSISDN;
        } else {
            return UserType.REGISTERED_USER;
        }
    }

    public static class Role {
        public static final String GUEST = "guest";
        private Role() {}
    }

    /**
     * JSON names here match the keys HouseholdPatchData writes into its contacts map.
     */
    public static class ReceiptContacts {
        @JsonProperty("receipt_msisdn") private String msisdn;
        @JsonProperty("receipt_email") private String receiptEmail;
        @JsonProperty("subscription_email") private String subscriptionEmail;

        public String getReceiptEmail() {
            return receiptEmail;
        }

        public String getSubscriptionEmail() {
            return subscriptionEmail;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }

    /**
     * accept_subscription is read only through isAcceptAds, which also covers a missing Flags
     * object.
     */
    public static class Flags {
        @JsonProperty("accept_subscription") private boolean acceptAds;

        private Flags() {}
    }

    public enum RecommendationsGroup {
        MEGAFON("megafon"),
        YUSP("yusp");
        private final String value;

        /**
         * Serializes each constant as its lowercase string rather than the enum name.
         */
        @JsonValue
        public String getValue() {
            return value;
        }

        RecommendationsGroup(String value) {
            this.value = value;
        }
    }
}
