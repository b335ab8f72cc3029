/*
 * Binds a FullMetaViewItem to the view_item_meta layout, putting the title in one text view and
 * all of its values in another.
 */
package com.galvarix.megafon.tv.refactored.ui.details.meta.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemMetaBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class FullMetaDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_meta

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ViewItemMetaBinding).apply {
            textTitle.text = (items[position] as FullMetaViewItem).title
            // Each value goes on its own line, and an empty list leaves the content text blank.
            textContent.text = (items[position] as FullMetaViewItem).values.joinToString(separator = "\n")
        }

    }

    /**
     * Accepts only FullMetaViewItem rows, and the casts in onBind depend on this check.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is FullMetaViewItem
    }

}
