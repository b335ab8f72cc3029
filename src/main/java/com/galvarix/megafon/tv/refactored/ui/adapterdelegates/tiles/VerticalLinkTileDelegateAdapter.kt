/*
 * Binds a VerticalLinkTileItem title, breaking it onto a second line before the literal word, and
 * passes only the item to the click callback.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileLinkBinding
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalLinkTileItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class VerticalLinkTileDelegateAdapter(
    private val onClick: (tile: VerticalLinkTileItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_tile_link

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is VerticalLinkTileItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalTileLinkBinding
        val item = items[position] as VerticalLinkTileItem

        binding.apply {
            val word = "все"
            // Case-insensitive search from index 0 for the first match. It returns -1 when the
            // word is absent, which leaves the title unchanged. If the word starts at index 9, a
            // line break is inserted at 9, so the word and everything after it start the second
            // line.
            val wordIndex = item.title.indexOf(word, 0, true)
            title.text = StringBuilder(item.title)
                .apply {
                    if (wordIndex >= 0) insert(wordIndex, "\n")
                }
                .toString()

            root.setOnClickListener { onClick(item) }
        }
    }
}
