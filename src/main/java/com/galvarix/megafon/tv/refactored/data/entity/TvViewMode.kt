/*
 * Defines two TV view modes. Each carries a display string resource, a funnel prefix, an analytics
 * label and a private deep-link key, which fromDeepLinkValue matches.
 */
package com.galvarix.megafon.tv.refactored.data.entity

import androidx.annotation.StringRes
import com.galvarix.megafon.tv.R

enum class TvViewMode(@StringRes val displayNameRes: Int, val screenFunnelPrefix: String, val analyticLabel: String, private val deepLinkValue: String) {
	LIVE(R.string.tv_filter_view_mode_live, "В эфире", "Сейчас в эфире", "tv_live"),
	SCHEDULE(R.string.tv_filter_view_mode_schedule, "Расписание", "Расписание", "guide");

    companion object {
        /**
         * Returns null for a null or unknown value because find has no match; for example "guide"
         * yields SCHEDULE.
         */
        fun fromDeepLinkValue(deepLinkValue: String?): TvViewMode? {
            return values().find { it.deepLinkValue == deepLinkValue }
        }
    }
}
