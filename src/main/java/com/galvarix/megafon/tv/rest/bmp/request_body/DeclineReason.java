/*
 * Request body with a single "decline_reason" field; the no-argument constructor leaves it null.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeclineReason {
    @JsonProperty("decline_reason")
    private Integer declineReason;

    public DeclineReason(Integer reason) {
        declineReason = reason;
    }

    public DeclineReason() {

    }
}
