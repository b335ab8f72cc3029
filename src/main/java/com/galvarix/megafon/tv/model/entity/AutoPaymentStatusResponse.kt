/*
 * Holds a Jackson-read autopayment status reply: the autopay id, its current status and an
 * optional gift popup. It is Serializable so it can be passed as a serialized object.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.dialogs.GiftPopup
import java.io.Serializable

data class AutoPaymentStatusResponse(
        @JsonProperty("id")
        val autopayId: String,
        @JsonProperty("status")
        val status: Status,
        @JsonProperty("popup")
        val popup: GiftPopup?,
) : Serializable {

    enum class Status {
        @JsonProperty("in_progress")
        IN_PROGRESS,

        @JsonProperty("active")
        ACTIVE,

        /**
         * The JSON value "failed" maps to ERROR, so the constant name differs from the wire
         * string.
         */
        @JsonProperty("failed")
        ERROR;
    }
}
