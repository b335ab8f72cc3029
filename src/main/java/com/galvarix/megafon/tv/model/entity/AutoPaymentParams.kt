/*
 * A JSON body holding one optional link id, written under "link_id".
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class AutoPaymentParams(
    @get:JsonProperty("link_id") val linkId: String?
)
