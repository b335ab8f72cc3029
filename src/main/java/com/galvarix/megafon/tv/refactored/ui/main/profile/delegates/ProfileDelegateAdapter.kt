/*
 * Binds ProfileSectionItem rows, showing the icon, the title and the optional info text. Taps are
 * passed to an optional listener that receives the bound item.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemProfileSectionAdapterBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ProfileDelegateAdapter(
    val onItemClick: ((ProfileSectionItem) -> Unit)?
) : BaseDelegateAdapter() {

    override val layoutId: Int
        get() = R.layout.item_profile_section_adapter

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProfileSectionItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ItemProfileSectionAdapterBinding).apply {
            // The cast holds because isForViewType accepted only ProfileSectionItem at this
            // position.
            val item = items[position] as ProfileSectionItem

            logo.setImageResource(item.iconRes)
            title.setText(item.titleRes)
            info.setText(item.info)
            // The info line shows only when the item carries info, for example an email. A null
            // info line has no text and stays out of sight.
            info.visible(item.info != null)
            // When no listener is given, binding attaches no click handler.
            onItemClick?.let { listener ->
                rootContainer.setOnClickListener { listener(item) }
            }
        }
    }
}
