/*
 * Binds TabItem rows to the view_tab layout. It sets the title text, copies isSelected onto the
 * title view's selected state, and reports a click as the row position. It claims only rows whose
 * item is a TabItem.
 */
package com.galvarix.megafon.tv.refactored.ui.views.tabs.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewTabBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class TabDelegateAdapter(
    private val listener: (Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_tab

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ViewTabBinding).apply {
            val item = items[position] as TabItem

            title.setText(item.titleRes)
            title.isSelected = item.isSelected

            root.setOnClickListener { listener.invoke(position) }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is TabItem
    }
}
