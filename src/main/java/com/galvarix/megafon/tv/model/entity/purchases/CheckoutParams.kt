/*
 * Checkout parameters mapped from JSON by Jackson, with the future price converted once to whole
 * roubles at construction.
 */
package com.galvarix.megafon.tv.model.entity.purchases

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CheckoutParams(
    @JsonProperty("future_price") val futurePrice: Int,
    @JsonProperty("future_payment_interval") val futurePriceInterval: Int,
) : Serializable
{
    val futurePriceRub: Int

    init {
        // futurePrice is given in hundredths of a rouble
        futurePriceRub = futurePrice / 100
    }
}
