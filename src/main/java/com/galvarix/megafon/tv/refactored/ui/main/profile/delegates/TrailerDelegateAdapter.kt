/*
 * Binds the TrailerAutoStart row as a switch. The check state is read from the item. A tap
 * anywhere on the row toggles the switch. Every change is saved back into the item and reported
 * through onAutoStartChecked.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemProfileTrailerAdapterBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class TrailerDelegateAdapter(
    val onAutoStartChecked: (isCheck: Boolean) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int
        get() = R.layout.item_profile_trailer_adapter

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProfileSectionItem.Index.TrailerAutoStart

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ItemProfileTrailerAdapterBinding).apply {
            val item = items[position] as ProfileSectionItem.Index.TrailerAutoStart

            logo.setImageResource(item.iconRes)
            autoStartSwitch.setText(item.titleRes)
            autoStartSwitch.isChecked = item.isChecked
            info.setText(item.info)
            // Toggling fires the check listener below, so taps on the row and taps on the switch
            // both reach onAutoStartChecked.
            rootContainer.setOnClickListener { autoStartSwitch.toggle() }
            autoStartSwitch.setOnCheckedChangeListener { _, isChecked ->
                item.isChecked = isChecked
                onAutoStartChecked(isChecked)
            }
        }
    }
}
