/*
 * Deserializes a JSON array directly into a list of items. Each item pairs a series with its
 * season count and an optional payment label and text.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.content.Series

class SeriesListResponse : ArrayList<SeriesListResponse.Item>() {
    class Item {
        @JsonProperty("seasons_count")
        val seasonsCount = 0

        @JsonProperty("payment_label")
        val paymentLabel: String? = null

        @JsonProperty("payment_text")
        val paymentText: String? = null

        /**
         * Because series is lateinit, reading it before Jackson has set it throws on first access.
         */
        @JsonProperty("series")
        lateinit var series: Series
    }
}
