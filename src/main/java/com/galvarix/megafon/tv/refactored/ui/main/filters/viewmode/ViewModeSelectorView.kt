/*
 * Shows a two-option picker, collections or tiles, with a warning panel that can be hidden. It
 * keeps no mode field of its own: the selected mode is read from and written to the visibility of
 * the check marks. A click on either option layout sets the mode and then calls onViewModeChanged,
 * while assigning viewMode directly stays silent; reset() lets the owner fire the callback on
 * demand.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.viewmode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewFilterViewmodeSelectorBinding
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter.ViewMode
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class ViewModeSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: ViewFilterViewmodeSelectorBinding = bindingInflate(R.layout.view_filter_viewmode_selector)

    var onViewModeChanged: ((ViewMode) -> Unit)? = null

    init {
        binding.layoutViewCollections.setOnClickListener { onViewModeClick(it) }
        binding.layoutViewTiles.setOnClickListener { onViewModeClick(it) }

        // The warning starts hidden; only showWarning can reveal it.
        binding.layoutWarning.gone()
    }

    // The selected mode is whichever check mark is currently shown
    var viewMode: ViewMode
        get() = if (binding.imageCheckCollections.isVisible)
            ViewMode.COLLECTIONS else ViewMode.TILES
        set(value) {
            // Both marks get opposite flags from this one comparison: setting TILES passes true
            // for the collections mark and false for the tiles mark.
            val collections = ViewMode.COLLECTIONS == value
            binding.imageCheckCollections.invisible(!collections)
            binding.imageCheckTiles.invisible(collections)
        }

    fun showWarning(show: Boolean) {
        binding.layoutWarning.visible(show)
    }

    fun reset() {
        // Reports the current mode without changing it.
        onViewModeChanged?.invoke(viewMode)
    }

    fun onViewModeClick(view: View) {
        // Any view other than the collections layout, including the tiles layout, yields TILES.
        viewMode = if (view.id == R.id.layout_view_collections) ViewMode.COLLECTIONS else ViewMode.TILES
        // Called after the mode is set, so a callback that reads viewMode sees the new choice.
        onViewModeChanged?.invoke(viewMode)
    }
}
