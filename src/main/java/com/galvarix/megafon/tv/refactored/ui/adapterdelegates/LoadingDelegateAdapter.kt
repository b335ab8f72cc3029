/*
 * Declares a loader layout, but isForViewType returns false for every item, so it never takes a
 * row and its empty onBind is not reached through it.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class LoadingDelegateAdapter : BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.view_item_loader

    // Never claims an item; only the index is accessed.
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Indexing throws IndexOutOfBoundsException when position is outside the list.
        items[position]
        return false
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
    }
}
