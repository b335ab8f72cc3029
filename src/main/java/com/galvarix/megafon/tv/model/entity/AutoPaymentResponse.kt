/*
 * A serializable response with the auto-payment setting and the payment choices: the primary
 * MSISDN, additional MSISDNs, linked cards and new-card link info.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import java.io.Serializable

data class AutoPaymentResponse(
    @JsonProperty("autopayments") val autoPayments: AutoPayment?,
    @JsonProperty("primary_msisdn") val primaryMsisdn: MsisdnPaymentMethod?,
    @JsonProperty("additional_msisdns") val additionalMsisdns: List<MsisdnPaymentMethod>?,
    @JsonProperty("links") val cards: List<CardPaymentMethod>?,
    @JsonProperty("new") val newCardInfo: NewCardLinkInfo?
) : Serializable
