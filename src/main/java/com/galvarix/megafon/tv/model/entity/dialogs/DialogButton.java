/*
 * A purchase button used in dialogs that also records whether pressing it accepts an offer, plus
 * an optional decline reason.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;

public class DialogButton extends PurchaseButton {
    @JsonProperty(value = "accepts_offer")
    private boolean mActionAcceptsOffer;
    @JsonProperty(value = "decline_reason")
    private String declineReason;

    /**
     * Creates a new DialogButton object without url.
     */

    public DialogButton(final GeneralButton.Type actionButtonType, final String actionButtonText) {
        // Delegates to the JSON constructor with a null link.
        this(actionButtonType, actionButtonText, null);
    }

    /**
     * Jackson builds buttons through this constructor from "type", "text" and "link". It then
     * fills accepts_offer and decline_reason from their fields, so a missing accepts_offer stays
     * false.
     */
    @JsonCreator
    public DialogButton(@JsonProperty(value = "type") final GeneralButton.Type actionButtonType,
                        @JsonProperty(value = "text") final String actionButtonText,
                        @JsonProperty(value = "link") final String actionUrl) {
        super(actionButtonType, actionButtonText, actionUrl);
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public boolean isActionAcceptsOffer() {
        return mActionAcceptsOffer;
    }

    public void setActionAcceptsOffer(boolean actionAcceptsOffer) {
        mActionAcceptsOffer = actionAcceptsOffer;
    }
}
