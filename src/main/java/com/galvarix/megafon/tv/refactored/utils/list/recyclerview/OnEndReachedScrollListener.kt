package com.galvarix.megafon.tv.refactored.utils.list.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs onEndReached when a forward scroll brings one of the last items of a linear or grid list
 * into view. It runs once per item count, so it runs again only after the list has grown.
 */
class OnEndReachedScrollListener(private val onEndReached: Runnable) : RecyclerView.OnScrollListener() {

    private var reportedItemCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx <= 0 && dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        if (itemCount != reportedItemCount && layoutManager.findLastVisibleItemPosition() >= itemCount - ITEMS_BEFORE_END) {
            reportedItemCount = itemCount
            onEndReached.run()
        }
    }

    companion object {
        private const val ITEMS_BEFORE_END = 3
    }
}
