/*
 * Confirmation context that adds two read-only flags, password_set and megafon. Jackson fills them
 * straight into the annotated fields because there are no setters.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for msisdn confirmation context
 */

public class RegistrationOnlyMsisdnConfirmationContext extends ConfirmationContext {

    @JsonProperty("password_set")
    private boolean passwordSet;

    public boolean isPasswordSet() {
        return passwordSet;
    }

    @JsonProperty("megafon")
    private boolean megafon;

    public boolean isMegafon() {
        return megafon;
    }
}
