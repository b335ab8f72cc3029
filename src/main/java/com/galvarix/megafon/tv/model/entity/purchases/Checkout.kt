/*
 * Serializable checkout text with a required header plus nullable package, offer, info and extra
 * text, a showOffer flag and an offer URL.
 */
package com.galvarix.megafon.tv.model.entity.purchases

import java.io.Serializable

data class Checkout(
        val header: String,
        val packageName: String?,
        val offerText: String?,
        val infoText: String?,
        val additionalText: String?,
        val showOffer: Boolean?,
        val offerUrl: String?
) : Serializable
