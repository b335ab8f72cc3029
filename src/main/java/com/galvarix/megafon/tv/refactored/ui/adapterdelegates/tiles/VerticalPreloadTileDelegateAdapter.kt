/*
 * Fills list rows held by PreloadItem entries with a fixed placeholder layout while real content
 * loads; nothing is bound to it.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class VerticalPreloadTileDelegateAdapter : BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.view_item_vertical_preload_tile_delegate


    /**
     * Any PreloadItem at this position is handled here, whatever its contents.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PreloadItem
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // The preload tile is a static layout with no data to bind
    }
}
