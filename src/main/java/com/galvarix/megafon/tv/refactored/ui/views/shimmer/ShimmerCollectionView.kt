/*
 * Shimmer placeholder for a vertical list of collections. A LinearLayoutManager stacks ten preload
 * collection rows, and PreloadCollectionDelegateAdapter renders each row. The row's tiles use the
 * VerticalPreloadTileDelegateAdapter that is returned by the lambda passed to it. The number of
 * tiles in each row follows Config.getTilesPerRow().
 */
package com.galvarix.megafon.tv.refactored.ui.views.shimmer

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class ShimmerCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerBaseView(context, attrs, defStyleAttr) {

    override fun buildLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(context)

    /**
     * The outer adapter has a single delegate for the rows; the tile delegate list is passed in
     * through a lambda.
     */
    override fun buildPreloadItemAdapter(): BaseAdapter =
        BaseAdapter(
            sparseArrayOf(
                PreloadCollectionDelegateAdapter {
                    listOf(
                        VerticalPreloadTileDelegateAdapter()
                    )
                }
            )
        )

    /**
     * Builds ten rows, and each row gets getTilesPerRow() + 1 PreloadItems. Example: 4 tiles per
     * row gives 5 items in each row and 50 placeholders in total.
     */
    override fun buildPreloadItems(): List<BaseCollectionItem.PreloadCollectionItem> =
        (1..10).map {
            BaseCollectionItem.PreloadCollectionItem().also {
                it.add((1..Config.getTilesPerRow() + 1).map { PreloadItem() })
            }
        }

}
