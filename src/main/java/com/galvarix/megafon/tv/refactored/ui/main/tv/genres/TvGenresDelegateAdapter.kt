package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import android.os.Build
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemGenreFilterBinding
import com.galvarix.megafon.tv.refactored.extension.isDarkTheme
import com.galvarix.megafon.tv.refactored.extension.isXiaomi
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class TvGenresDelegateAdapter(
    private val onSelect: (genreId: Int) -> Unit,
    private val onReselect: () -> Unit,
) : BaseDelegateAdapter() {

    override fun isForViewType(items: List<*>, position: Int) = items[position] is TvGenreItem

    override val layoutId = R.layout.view_item_genre_filter

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val item = items[position] as TvGenreItem
        val binding = holder.binding as ViewItemGenreFilterBinding

        binding.buttonGenre.apply {
            isSelected = item.isSelected
            text = item.title
            setIconResource(item.iconRes)
            setOnClickListener {
                // Tapping the genre that is already selected calls onReselect instead of selecting
                // it again; the check uses the item's state captured at bind time.
                if (!item.isSelected) onSelect.invoke(item.id) else onReselect.invoke()
            }
        }

        // On Q and later in dark theme, except on Xiaomi, the selected button opts out of
        // force-dark and is painted white with black text. Unselected buttons allow force-dark
        // again and get the layout's unselected colours back, so a recycled or deselected view
        // does not keep the opt-out or the white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && binding.buttonGenre.context.isDarkTheme() && !isXiaomi()) {
            if (binding.buttonGenre.isSelected) {
                binding.buttonGenre.apply {
                    isForceDarkAllowed = false
                    setBackgroundColor(ResHelper.getColor(R.color.white))
                    setTextColor(ResHelper.getColor(R.color.black))
                }
            } else binding.buttonGenre.apply {
                isForceDarkAllowed = true
                setBackgroundColor(ResHelper.getColorStateList(R.color.sel_genre_chip, context).defaultColor)
                setTextColor(ResHelper.getColor(R.color.black_primary))
            }
        }
    }

}
