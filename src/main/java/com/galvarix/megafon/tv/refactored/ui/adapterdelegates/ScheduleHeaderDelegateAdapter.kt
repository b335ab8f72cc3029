/*
 * Renders a day header in the schedule list. The item's date is formatted as weekday, day number
 * and full month name, and UIUtils capitalizes the result.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.TvScheduleHeaderBinding
import com.galvarix.megafon.tv.utils.UIUtils
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ScheduleHeaderDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId = R.layout.tv_schedule_header

    override fun isForViewType(items: List<*>, position: Int) = items[position] is TVScheduleHeaderItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val item = items[position] as TVScheduleHeaderItem
        val binding = holder.binding as TvScheduleHeaderBinding
        // Joda formats the day and month names in the default locale.
        val formatted = item.date.toString("EEEE, d MMMM")
        binding.text1.text = UIUtils.capitalize(formatted)
    }
}
