/*
 * Shows GenreFilterItem entries as selectable buttons in a delegate-based list. isForViewType
 * claims the positions that hold a GenreFilterItem. onBind copies the item's selection and title
 * onto the button and reports clicks to the optional listener. On API 29+ in dark theme, except on
 * Xiaomi devices, it also sets explicit button colours.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.main.delegate

import android.content.Context
import android.os.Build
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemGenreFilterBinding
import com.galvarix.megafon.tv.refactored.extension.isDarkTheme
import com.galvarix.megafon.tv.refactored.extension.isXiaomi
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class GenreFilterDelegateAdapter(private val listener: GenreFilterListener?) : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_genre_filter

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemGenreFilterBinding
        val context: Context = binding.root.context ?: return
        val button = binding.buttonGenre

        val item = items[position] as GenreFilterItem
        button.isSelected = item.isSelected
        // A null title falls back to the localized genre_all string; mapFrom creates such an entry
        // for the "all genres" choice.
        button.text = item.title ?: context.getString(R.string.genre_all)

        // The listener receives the position captured at bind time.
        button.setOnClickListener { listener?.onFilterItemClick(item, position) }
        if (Build.VERSION.SDK_INT >= 29 && context.isDarkTheme() && !isXiaomi()) {
            if (button.isSelected) {
                // Force dark is turned off for the selected button so the explicit white
                // background and black text are not recoloured by the system; unselected buttons
                // keep force dark on over a black_two background.
                button.isForceDarkAllowed = false
                button.setBackgroundColor(ResHelper.getColor(R.color.white))
                button.setTextColor(ResHelper.getColor(R.color.black))
            } else {
                button.isForceDarkAllowed = true
                button.setBackgroundColor(ResHelper.getColor(R.color.black_two))
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is GenreFilterItem
    }

    interface GenreFilterListener {

        fun onFilterItemClick(item: GenreFilterItem, position: Int)
    }
}
