/*
 * Shimmer placeholder for a grid: five PreloadItem tiles rendered by
 * VerticalPreloadTileDelegateAdapter, laid out by a GridLayoutManager with Config.getTilesPerRow()
 * columns, and spaced by UniversalListItemOffsetDecoration.
 */
package com.galvarix.megafon.tv.refactored.ui.views.shimmer

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.UniversalListItemOffsetDecoration
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class ShimmerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerBaseView(context, attrs, defStyleAttr) {

    /**
     * Called from ShimmerBaseView.initRecycler, after the layout manager is set and before the
     * adapter is attached.
     */
    override fun addItemDecorations(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(UniversalListItemOffsetDecoration(recyclerView.context))
    }

    override fun buildPreloadItemAdapter(): BaseAdapter =
        BaseAdapter(
            sparseArrayOf(
                VerticalPreloadTileDelegateAdapter()
            )
        )

    /**
     * Always five placeholders, whatever the column count; with 4 columns they fill one full row
     * plus one tile of a second row.
     */
    override fun buildPreloadItems(): List<PreloadItem> =
        (1..5).map { PreloadItem() }

    /**
     * The span count is read from Config once, at construction; GridLayoutManager rejects a span
     * count below 1.
     */
    override fun buildLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, Config.getTilesPerRow())

}
