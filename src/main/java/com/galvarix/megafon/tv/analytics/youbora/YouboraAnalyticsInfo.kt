/*
 * Mutable holder for an optional content title and duration.
 */
package com.galvarix.megafon.tv.analytics.youbora

data class YouboraAnalyticsInfo(
        var contentTitle: String? = null,
        var duration: Long? = null
)
