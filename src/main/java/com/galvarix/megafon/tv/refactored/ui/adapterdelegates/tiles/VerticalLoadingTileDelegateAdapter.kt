/*
 * Supplies the layout for list positions holding a LoadingItem. onBind is empty, so the tile shows
 * the layout as inflated, with no data or click handling.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class VerticalLoadingTileDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_loading_tile_delegate

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is LoadingItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
    }
}
