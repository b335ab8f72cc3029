/*
 * Binds SeasonData items of a delegate list as season tabs and reports each tap to
 * ISeasonSelectListener with the season's id.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import android.widget.TextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

/**
 * Draws one season tab with its name, selected when it is the current season, and reports taps.
 */
class SeasonDelegateAdapter(
    private val listener: ISeasonSelectListener
) : BaseDelegateAdapter() {
    override val layoutId = R.layout.series_season_selector_item

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val item = items[position] as SeasonData
        holder.itemView.findViewById<TextView>(R.id.text_season_name).apply {
            text = item.name
            isSelected = item.isCurrent
        }
        // A new listener is set on every bind, so a recycled view reports the id of the item now
        // bound to it.
        holder.itemView.setOnClickListener { listener.onSeasonClicked(item.id) }
    }

    /**
     * Claims only SeasonData positions, so the cast in onBind holds for every item routed here.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is SeasonData

    interface ISeasonSelectListener {
        fun onSeasonClicked(id: String)
    }
}
