/*
 * Known notification codes with their wire strings; @JsonValue makes Jackson write each constant
 * as that string.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonValue;

public enum NotificationCode {
    TP_TO_ERROR("tp_to_error"),
    SG_LOCKED("sg_blocked"),
    @Deprecated
    TNB_AMEDIA_SUBSCRIBE("tnb-a_discovered"),
    @Deprecated
    TNB_AMEDIA_MF_ONLY("tnb-a_error_nonmf"),
    @Deprecated
    TNB_AMEDIA_ALREADY_SUBSCRIBED("tnb-a_error_already_subscribed"),
    CHROMECAST_PROMO("promo_chromecast"),
    PERSONAL_OFFER("personal_offer_discovered"),
    Unknown("");

    private final String mValue;

    NotificationCode(String value) {
        mValue = value;
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }

    public static NotificationCode getByStringValue(String rawValue) {
        // Linear, case-sensitive scan; a null or unmatched value returns Unknown, e.g.
        // "sg_blocked" gives SG_LOCKED but "sg_locked" gives Unknown.
        for (NotificationCode type : NotificationCode.values()) {
            if (type.mValue.equals(rawValue)) {
                return type;
            }
        }

        return Unknown;
    }
}
