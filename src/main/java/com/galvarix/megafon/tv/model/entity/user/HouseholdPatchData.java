/*
 * Builds partial updates to the current household. Each patch has a contacts map and a flags map,
 * plus the id of the household UserProfileManager holds when the patch is created. The key
 * constants match the JSON names in Household, ReceiptContacts and Flags, so only the keys a
 * factory puts in are sent. Instances come only from the static factories.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;

import java.util.HashMap;
import java.util.Map;

public class HouseholdPatchData {
    public static final String RECEIPT_CONTACT_MSISDN = "receipt_msisdn";
    public static final String RECEIPT_CONTACT_EMAIL = "receipt_email";
    public static final String SUBSCRIPTION_CONTACT_EMAIL = "subscription_email";
    public static final String FLAG_ACCEPT_ADS = "accept_subscription";
    public static final String FIELD_RECEIPT_CONTACTS = "contacts";
    public static final String FIELD_FLAGS = "flags";

    @JsonProperty(FIELD_RECEIPT_CONTACTS) private final Map<String, String> receiptContacts = new HashMap<>();
    @JsonProperty(FIELD_FLAGS) private final Map<String, Boolean> flags = new HashMap<>();
    /**
     * Read at construction, so the household must already be loaded in UserProfileManager before
     * any factory is called.
     */
    @JsonProperty private final String id = UserProfileManager.get().getHousehold().getId();

    private HouseholdPatchData() {}

    /**
     * Sets only the receipt email and the accept_subscription flag; the subscription email is left
     * out of the patch.
     */
    public static HouseholdPatchData createReceiptEmailPatch(String fakeEmail, boolean acceptAds) {
        HouseholdPatchData patch = new HouseholdPatchData();
        patch.receiptContacts.put(RECEIPT_CONTACT_EMAIL, fakeEmail);
        patch.flags.put(FLAG_ACCEPT_ADS, acceptAds);
        return patch;
    }

    /**
     * Sets only the subscription email and the accept_subscription flag; the receipt email is left
     * out.
     */
    public static HouseholdPatchData createSubscriptionEmailPatch(String fakeEmail, boolean acceptAds) {
        HouseholdPatchData patch = new HouseholdPatchData();
        patch.receiptContacts.put(SUBSCRIPTION_CONTACT_EMAIL, fakeEmail);
        patch.flags.put(FLAG_ACCEPT_ADS, acceptAds);
        return patch;
    }

    /**
     * The subscription email is added only when acceptAds is true. With false the patch is
     * contacts {receipt_email} and flags {accept_subscription: false}. With true, contacts also
     * get subscription_email with the same address.
     */
    public static HouseholdPatchData createReceiptAndSubscriptionEmailPatch(String fakeEmail, boolean acceptAds) {
        HouseholdPatchData patch = new HouseholdPatchData();
        patch.receiptContacts.put(RECEIPT_CONTACT_EMAIL, fakeEmail);
        if (acceptAds) {
            patch.receiptContacts.put(SUBSCRIPTION_CONTACT_EMAIL, fakeEmail);
        }
        patch.flags.put(FLAG_ACCEPT_ADS, acceptAds);
        return patch;
    }
}
