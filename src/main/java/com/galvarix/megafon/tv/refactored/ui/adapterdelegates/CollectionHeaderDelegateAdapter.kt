/*
 * Renders CollectionHeader rows, which show only in selection mode. There the row shows the header
 * text and a selector reflecting the header's isSelected flag. A tap on the selector passes the
 * header to the optional onSelectAll callback. Outside selection mode the whole header layout,
 * name and selector are hidden.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewCollectionHeaderBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.SelectionModeItem
import com.galvarix.megafon.tv.utils.list.ViewItem

class CollectionHeaderDelegateAdapter(
    private val onSelectAll: ((collectionHeader: CollectionHeader) -> Unit)?
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_collection_header

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) = with((holder.binding as ViewCollectionHeaderBinding)) {
        val collectionHeaderItem = items[position] as CollectionHeader

        textCollectionName.text = collectionHeaderItem.header
        if (collectionHeaderItem.isInSelectionMode) {
            selector.setOnClickListener {
                onSelectAll?.invoke(collectionHeaderItem)
            }

            selector.isSelected = collectionHeaderItem.isSelected
            layoutHeader.visible()
            textCollectionName.visible()
            selector.visible()
        } else {
            // The click listener set during an earlier selection-mode bind stays on the now hidden
            // selector.
            layoutHeader.gone()
            selector.gone()
            textCollectionName.gone()
        }
        // Ends the with block with Unit so the expression-bodied onBind returns Unit whichever
        // branch ran last.
        Unit
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is CollectionHeader

    /**
     * Both flags are mutable vars, so the same header object can be switched in and out of
     * selection mode and selected without being replaced.
     */
    class CollectionHeader(
        override var isSelected: Boolean = false,
        override var isInSelectionMode: Boolean = false,
        val id: Int,
        val header: String
    ) : SelectionModeItem {
        override fun uniqueTag(): String = id.toString()
    }
}
