/*
 * JSON context for confirmation flows that carry an msisdn, a current password and a new password.
 * The with methods set each one and return the same instance, so calls can be chained. The code
 * expiry time is only read back, from code_expires_at.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import org.joda.time.DateTime;

public class ConfirmationContext implements Entity {
    @JsonProperty private String msisdn;
    @JsonProperty private String password;
    @JsonProperty private String new_password;
    /**
     * Has no setter here, so it is filled only by Jackson from code_expires_at.
     */
    @JsonProperty("code_expires_at") private DateTime codeExpirationTime;

    public String getMsisdn() {
        return msisdn;
    }

    @JsonProperty("code_expires_at")
    public DateTime getCodeExpirationTime() {
        return codeExpirationTime;
    }

    /**
     * Mutates this object and returns it rather than a copy, like the other with methods.
     */
    public ConfirmationContext withMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public ConfirmationContext withPassword(String password) {
        this.password = password;
        return this;
    }

    public ConfirmationContext withNewPassword(String newPassword) {
        this.new_password = newPassword;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public String getNewPassword() {
        return new_password;
    }
}
