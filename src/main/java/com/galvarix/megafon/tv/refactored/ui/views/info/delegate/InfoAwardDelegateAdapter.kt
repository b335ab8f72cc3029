/*
 * Binds InfoAwardItemView entries into view_item_award by copying the item's value and type
 * strings into two text views.
 */
package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemAwardBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class InfoAwardDelegateAdapter: BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_award

    /**
     * Accepts a position only when its item is an InfoAwardItemView, which keeps the casts in
     * onBind valid.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is InfoAwardItemView

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ViewItemAwardBinding).run {
            textValue.text = (items[position] as InfoAwardItemView).value
            textType.text = (items[position] as InfoAwardItemView).type
        }
    }

}
