/*
 * JSON result of an msisdn check, reporting only whether a password is set.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsisdnCheckResult {
    @JsonProperty("password_set") private boolean mPasswordSet;

    public boolean isPasswordSet() {
        return mPasswordSet;
    }

}
