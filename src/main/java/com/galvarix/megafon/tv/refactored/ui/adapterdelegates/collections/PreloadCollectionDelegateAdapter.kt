/*
 * Shows a horizontal row for a list position holding a PreloadCollectionItem. The outer delegate
 * inflates the row layout and hands it to a CollectionViewHolder. Each holder builds its own inner
 * BaseAdapter from the delegates factory. It sets child width, offsets and start snapping once, in
 * init. Each bind then swaps the item's current list into that inner adapter.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPreloadCollectionNewBinding
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.DelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator

class PreloadCollectionDelegateAdapter(private val delegates: () -> List<DelegateAdapter<ViewItem>>) :
    BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_preload_collection_new

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is BaseCollectionItem.PreloadCollectionItem

    /**
     * The casts rely on isForViewType having matched this position and on the holder having come
     * from onCreateViewHolder below.
     */
    override fun onBind(
        items: List<*>,
        position: Int,
        holder: BaseViewHolder,
    ) {
        (holder as PreloadCollectionDelegateAdapter.CollectionViewHolder).bind(items[position] as BaseCollectionItem.PreloadCollectionItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding: ViewItemPreloadCollectionNewBinding = parent.bindingInflate(layoutId, false)
        onCreate(parent, binding.root)
        // The factory is passed on rather than called here, so each holder gets its own inner
        // adapter.
        return CollectionViewHolder(binding, delegates)
    }

    class CollectionViewHolder(
        binding: ViewItemPreloadCollectionNewBinding,
        private val delegates: () -> List<DelegateAdapter<ViewItem>>
    ) : BaseViewHolder(binding) {

        /**
         * This is built as the holder is constructed, before init runs, so init can attach it to
         * the RecyclerView.
         */
        private var adapter = BaseAdapter(delegates)

        init {
            with(binding.recyclerContent) {
                val decorator = LinearOffsetDecorator(topPadding = 0, bottomPadding = 0)
                // Fits Config.getTilesPerRow() children into the row width, minus the decorator paddings
                horizontalChildWidth { width ->
                    width / Config.getTilesPerRow() - (decorator.leftPadding + decorator.itemsPadding)
                }
                // Inside with(), a bare adapter would mean the RecyclerView's own property, so the
                // qualified name is needed to reach the holder's field.
                adapter = this@CollectionViewHolder.adapter
                addItemDecoration(decorator)

                StartSnapHelper().attachToRecyclerView(this)
            }
        }

        fun bind(item: BaseCollectionItem.PreloadCollectionItem?) {
            // When item is null, a recycled holder keeps the list from its previous bind. items()
            // returns the live list, so later changes to the item show up in this adapter.
            item?.items()?.let { adapter.swap(it) }
        }
    }
}
