/*
 * Binds a SelectAllEpisodesItem to the select-all tile. In the CanSelectAll state it shows the
 * selection indicator and label and enables the tile. In every other state it hides them, disables
 * the tile and shows a fixed explanation line. The click listener is attached in every state and
 * receives the bound item.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.TileSelectAllEpisodesBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class VerticalSelectAllEpisodesTileDelegateAdapter(
    private val selectAllEpisodesClickListener: (SelectAllEpisodesItem) -> Unit,
): BaseDelegateAdapter() {
    override val layoutId = R.layout.tile_select_all_episodes

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is SelectAllEpisodesItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val itemBinding = holder.binding as TileSelectAllEpisodesBinding
        val item = items[position] as SelectAllEpisodesItem
        val ctx = itemBinding.root.context

        itemBinding.root.setOnClickListener { selectAllEpisodesClickListener(item) }

        // This one flag drives the visibility of the indicator and label, the enabled flag, and
        // the description through gone(canSelectAll).
        val canSelectAll = item.state is SelectAllState.CanSelectAll
        // TODO add background image
        itemBinding.imageSelectIndicator.visible(canSelectAll)
        itemBinding.textSelectIndicator.visible(canSelectAll)
        // A disabled root does not pass taps to the listener set above.
        itemBinding.root.isEnabled = canSelectAll
        itemBinding.textNonSelectableDescription.gone(canSelectAll)

        when (item.state) {
            is SelectAllState.CanSelectAll -> {
                // The view's selected state lets the indicator's drawable follow the item's
                // selection.
                itemBinding.imageSelectIndicator.isSelected = item.isSelected
                itemBinding.textSelectIndicator.setText(
                    when {
                        item.isSelected -> "Выбраны все серии"
                        else -> "Выбрать все серии"
                    }
                )
            }
            is SelectAllState.NoAvailableEpisodes -> {
                // The description text is set only in the non-selectable branches. In CanSelectAll
                // its old text stays but the description is hidden.
                itemBinding.textNonSelectableDescription.setText("Нет доступных для загрузки серий сезона")
            }
            is SelectAllState.NotEnoughSpace -> {
                itemBinding.textNonSelectableDescription.setText("Недостаточно места для загрузки всех серий")
            }
            is SelectAllState.AllEpisodesDownloading -> {
                itemBinding.textNonSelectableDescription.setText("Все серии сезона загружаются")
            }
            is SelectAllState.AllEpisodesDownloaded -> {
                itemBinding.textNonSelectableDescription.setText("Все серии сезона уже загружены")
            }
        }
    }
}
