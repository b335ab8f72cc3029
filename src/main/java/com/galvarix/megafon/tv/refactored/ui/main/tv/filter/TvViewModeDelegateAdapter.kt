/*
 * Binds a view mode row, showing the mode's name, its icon and a check mark only while the item is
 * selected. Clicks go to onClick unchanged, and the row never alters selection itself. The check
 * mark moves only after the owner updates isSelected and rebinds the row.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.filter

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemTvFilterViewModeBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

/**
 * Адаптер для переключений режима отображения ТВ программ в шторке фильтров.
 */
class TvViewModeDelegateAdapter(
        private val onClick: (TvViewModeItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.item_tv_filter_view_mode

    override fun isForViewType(items: List<*>, position: Int): Boolean =
            items[position] is TvViewModeItem

    override fun onBind(items: List<*>, position: Int,
                        holder: BaseDelegateAdapter.BaseViewHolder) {
        val item = items[position] as TvViewModeItem
        (holder.binding as ItemTvFilterViewModeBinding).apply {
            title.setText(item.viewMode.displayNameRes)
            icon.setImageResource(item.iconRes)
            checkMark.visible(item.isSelected)
            root.setOnClickListener { onClick(item) }
        }
    }
}
