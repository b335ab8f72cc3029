/*
 * Binds one player setting to a list row, styles it by whether it is selected, and reports taps to
 * an optional listener. PlayerSettingsView wraps it in BaseAdapter and filters taps in its own
 * listener.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.settings

import androidx.annotation.LayoutRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemPlayerSettingsAdapterBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.setTextAppearanceCompat
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSettings
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class SettingsDelegateAdapter(private val listener: ISettingListListener?) : BaseDelegateAdapter() {

    /**
     * Fires for every row tap, selected or not, and leaves the filtering to the receiver.
     */
    interface ISettingListListener {
        fun didSelectSetting(setting: PlayerControlSettings.Setting)
    }

    @LayoutRes
    override val layoutId = R.layout.item_player_settings_adapter

    /**
     * The casts rely on isForViewType having accepted this position; any other binding or item
     * type would throw ClassCastException.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemPlayerSettingsAdapterBinding
        val setting = items[position] as PlayerControlSettings.Setting
        val context = binding.root.context

        binding.root.isSelected = setting.isSelected
        binding.title.text = setting.title

        // Selected rows use the Medium appearance and black_two, others Regular and white_op_50;
        // both are set on every bind because recycled rows keep earlier styling.
        val appearance = if (setting.isSelected) R.style.TextAppearance_Medium
        else R.style.TextAppearance_Regular
        binding.title.setTextAppearanceCompat(appearance)

        // Color is applied after the appearance because a text appearance can carry its own color.
        val textColor = context.color(if (setting.isSelected) R.color.black_two
        else R.color.white_op_50)
        binding.title.setTextColor(textColor)

        // A new click listener is set on each bind, so a recycled row reports its current setting.
        binding.root.setOnClickListener { listener?.didSelectSetting(setting) }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PlayerControlSettings.Setting
    }
}
