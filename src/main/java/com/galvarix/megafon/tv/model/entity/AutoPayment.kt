/*
 * A serializable auto-payment entry whose type string and gift popup may both be null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.dialogs.GiftPopup
import java.io.Serializable

data class AutoPayment(
    @JsonProperty("type")
    val type: String?,

    @JsonProperty("popup")
    val popup: GiftPopup?
) : Serializable
