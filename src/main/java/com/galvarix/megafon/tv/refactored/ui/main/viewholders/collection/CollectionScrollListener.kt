/*
 * Sends a Google Analytics event when one collection row is scrolled, tagged with the collection's
 * name and the row's position on the screen.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection

import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import org.koin.core.inject

class CollectionScrollListener(
    private val collectionName: String,
    private val collectionPosition: Int,
    private val screenFunnel: ScreenFunnel
) : AbsReportingScrollListener() {

    /**
     * Resolved lazily through Koin, so the lookup happens on the first report.
     */
    private val googleAnalytics by inject<GoogleAnalyticsCore>()

    override fun reportScroll(lastVisibleIdx: Int) {
        // The row's position is used here, while the scrolled-to item index goes separately as
        // lastVisibleIdx.
        val actionContext = ActionContext(
            ScreenFunnel.SectionCollection(screenFunnel, collectionName),
            ItemPosition(collectionPosition),
        )
        googleAnalytics.sendCollectionScroll(collectionName, lastVisibleIdx, actionContext)
    }
}
