/*
 * Binds a boolean filter row, showing the item's title and icon and a switch that reflects
 * isSelected. Tapping the row or the switch flips the switch, and its listener writes the new
 * state into the item and then passes the item to onCheckChanged.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.filter

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvBooleanFilterBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

/**
 * Адаптер для переключателей булевых настроек в шторке фильтров экрана ТВ.
 * Нажатие на строку переключает свитч, изменение свитча сохраняется в элементе
 * и передаётся в onCheckChanged.
 */
class TvBooleanFilterDelegateAdapter(
        val onCheckChanged: (TvBooleanFilterItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.item_tv_boolean_filter

    override fun isForViewType(items: List<*>, position: Int): Boolean =
            items[position] is TvBooleanFilterItem

    override fun onBind(items: List<*>, position: Int,
                        holder: BaseDelegateAdapter.BaseViewHolder) {
        val item = items[position] as TvBooleanFilterItem
        (holder.binding as ItemTvBooleanFilterBinding).apply {
            title.setText(item.titleRes)
            icon.setImageResource(item.iconRes)
            // Row taps reuse the switch's own toggle, so they reach onCheckChanged through the
            // same change listener as direct taps on the switch.
            root.setOnClickListener {
                switchView.toggle()
            }
            // The state is set before this item's listener is attached, so binding does not report
            // the item's own value back.
            switchView.isChecked = item.isSelected
            switchView.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                onCheckChanged(item)
            }
        }
    }
}
