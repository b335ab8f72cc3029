/*
 * Renders the full-info entry from view_item_full_info and forwards any tap on it to the onClick
 * lambda given at construction.
 */
package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class InfoFullDelegateAdapter(private val onClick: () -> Unit) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_full_info

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is InfoFullItemView

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        // The item carries no data, so the only binding is this listener, which is set again on
        // every bind.
        holder.itemView.setOnClickListener { onClick.invoke() }
    }

}
