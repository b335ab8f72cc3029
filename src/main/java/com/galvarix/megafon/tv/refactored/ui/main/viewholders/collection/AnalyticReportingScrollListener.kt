/*
 * Turns each scroll report into an analytics event for the given action, with the value set to the
 * number of items reached, e.g. index 4 gives 5.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection

import com.galvarix.megafon.tv.analytics.GAHelper

class AnalyticReportingScrollListener(
    private val reportingAction: GAHelper.Action,
    private val actionLabel: String? = null
) : AbsReportingScrollListener() {

    override fun reportScroll(lastVisibleIdx: Int) {
        GAHelper.get().buildAppEventHit(reportingAction)
            .setValue((lastVisibleIdx + 1).toLong())
            .apply {
                // A null or empty label is skipped, and the hit is sent without it.
                actionLabel?.takeIf { it.isNotEmpty() }?.let { safeLabel ->
                    useCollectionNameForScreenFunnel(safeLabel).setLabel(safeLabel)
                }
            }.send()
    }
}
