/*
 * Shows section titles as a horizontally scrolling row of tabs with one marked selected. setTabs
 * turns each section into a TabItem, marking the one at selectedTabPos, and swaps the list into
 * the adapter; tapping a tab runs selectItem and then tells listener. selectItem updates the
 * isSelected flags on the adapter's current items, redraws only the rows that changed, stores the
 * position and scrolls to it. setTabs must run before selectItem, because selectItem reads items
 * at the given position.
 */
package com.galvarix.megafon.tv.refactored.ui.views.tabs

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.setPadding
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.refactored.ui.views.tabs.delegate.TabDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.views.tabs.delegate.TabItem
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.extensions.SelectedItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class WatchTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var items: List<TabItem> = emptyList()
    private val tabAdapter = BaseAdapter(sparseArrayOf(
        TabDelegateAdapter { position ->
            selectItem(position)
            listener?.onSelectTab(position)
        }
    ))

    /**
     * Read by setTabs, so setting it before setTabs chooses which tab starts selected.
     */
    var selectedTabPos = 0

    init {
        setPadding(12.toPx)
        horizontal()
        clipToPadding = false

        StartSnapHelper().attachToRecyclerView(this)
        adapter = tabAdapter
    }

    fun selectItem(position: Int) {
        tabAdapter.snapshot().forEachIndexed { index, item ->
            if (item is TabItem) {
                // Tabs are matched by titleRes, not by index, so every tab sharing the chosen
                // title is marked; items already in the right state are left alone and not
                // redrawn.
                if (item.titleRes == items[position].titleRes && !item.isSelected) {
                    item.isSelected = true
                    SelectedItem(item, index)
                    tabAdapter.notifyItemChanged(index)
                } else if (item.titleRes != items[position].titleRes && item.isSelected) {
                    item.isSelected = false
                    tabAdapter.notifyItemChanged(index)
                }
            }
        }
        selectedTabPos = position

        // Posted so the scroll runs later from the view's message queue rather than inside the
        // current call.
        post { smoothScrollToPosition(position) }
    }

    fun setTabs(tabs: List<WatchingViewModel.WatchingSectionItem>) {
        this.items = tabs.mapIndexed { index, item ->
            TabItem(item.titleRes, index == selectedTabPos)
        }
        tabAdapter.swap(this.items)
    }

    interface WatchTabViewListener {
        fun onSelectTab(pos: Int)
    }
    var listener: WatchTabViewListener? = null
}
