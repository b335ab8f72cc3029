/*
 * Shows one day's schedule page as a list row that holds its own nested RecyclerView. Each new
 * view holder gets a fresh inner BaseAdapter wrapping ScheduleDelegateAdapter, which receives the
 * three constructor values. Binding then swaps the page's programs into that inner adapter and
 * scrolls it to the selected program. Only SchedulePageItem rows are claimed by this delegate.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemSchedulePageBinding
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleItem
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.SchedulePageItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class SchedulePageDelegateAdapter(
    private val onProgramSelected: (ScheduleItem, Int) -> Unit,
    private val onDurationAndProgressRequired: () -> Pair<Long, Long>?,
    private val isPlayerMode: Boolean
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.item_schedule_page

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast relies on the base class returning a BaseViewHolder whose binding is inflated
        // from layoutId.
        val viewHolder = super.onCreateViewHolder(parent, viewType) as BaseViewHolder
        val scheduleAdapter = BaseAdapter(
            ScheduleDelegateAdapter(onProgramSelected, onDurationAndProgressRequired, isPlayerMode)
        )
        (viewHolder.binding as ItemSchedulePageBinding).recyclerView.adapter = scheduleAdapter
        return viewHolder
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val recyclerView = (holder.binding as ItemSchedulePageBinding).recyclerView
        val page = items[position] as SchedulePageItem
        // This is the inner adapter installed in onCreateViewHolder, so a holder must be created
        // here before it is bound.
        val adapter = recyclerView.adapter as BaseAdapter

        adapter.swap(page.programList)
        val lastPosition = page.programList.lastIndex
        // indexOfFirst gives -1 when nothing is selected, and coerceAtLeast turns that into 0. For
        // example, [a, b*, c] targets 1, while no selection targets the first program.
        val selectedPosition = adapter.snapshot().indexOfFirst { (it as ScheduleItem).isSelected }.coerceAtLeast(0)

        // jump to the end first, then smoothly scroll back to the selected program
        recyclerView.post { recyclerView.scrollToPosition(lastPosition) }
        // The 200 ms delay lets the posted jump to the last row run first, so the smooth scroll
        // moves backward onto the selection.
        recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selectedPosition) }, 200)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is SchedulePageItem
}
