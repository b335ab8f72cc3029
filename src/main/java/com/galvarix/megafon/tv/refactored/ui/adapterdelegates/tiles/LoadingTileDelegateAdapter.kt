/*
 * Binds the loading tile for any position that holds a LoadingItem, using the loading tile layout
 * and filling in no item data.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class LoadingTileDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_loading_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return (items[position] is LoadingItem)
    }

    /**
     * Left empty: no item fields are written to this layout.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
    }
}
