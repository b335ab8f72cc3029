/*
 * Reports scrolling once the list comes to rest. When a RecyclerView with a LinearLayoutManager
 * turns idle, it passes the index of the last visible item to reportScroll, but only if that index
 * differs from the one reported before.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.KoinComponent

abstract class AbsReportingScrollListener : RecyclerView.OnScrollListener(), KoinComponent {

    /**
     * Starts at 0, so coming to rest with item 0 as the last visible one is never reported.
     */
    private var prevVisiblePosition: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (prevVisiblePosition != lastVisiblePosition) {
                    reportScroll(lastVisiblePosition)
                    prevVisiblePosition = lastVisiblePosition
                }
            }
        }
    }

    abstract fun reportScroll(lastVisibleIdx: Int)
}
