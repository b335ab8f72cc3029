/*
 * Binds InfoItemView entries into view_item_info by putting the item's value and type into
 * textValue and textType.
 */
package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemInfoBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class InfoTextDelegateAdapter: BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_info

    /**
     * Matches only InfoItemView, which keeps the casts in onBind valid for every position this
     * delegate accepts.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is InfoItemView

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ViewItemInfoBinding).run {
            textValue.text = (items[position] as InfoItemView).value
            textType.text = (items[position] as InfoItemView).type
        }
    }

}
