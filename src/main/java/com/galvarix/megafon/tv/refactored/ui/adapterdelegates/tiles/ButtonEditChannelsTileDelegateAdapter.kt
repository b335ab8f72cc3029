/*
 * Binds the single "edit" tile that appears among the history tiles. The tile carries no data, so
 * binding only attaches the tap callback.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.SettingsHistoryItemBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ButtonEditChannelsTileDelegateAdapter(
    private val onClick: () -> Unit
) :
    BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.settings_history_item

    override fun onBind(items: List<*>, position: Int, holder: BaseDelegateAdapter.BaseViewHolder) {
        (holder.binding as SettingsHistoryItemBinding).logoContainer.setOnClickListener { onClick.invoke() }
    }

    /**
     * This delegate matches EditHistoryItem entries by type alone, regardless of their content.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is EditHistoryItem
}
