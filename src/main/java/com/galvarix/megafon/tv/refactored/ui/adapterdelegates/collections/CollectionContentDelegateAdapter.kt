/*
 * Binds one content collection row: a header, an optional selector, a show-all button and a
 * horizontal RecyclerView of tiles built from the given tile delegate configs. onBind sets the
 * header, click listeners and selector, then hands the item to the holder's bind, which stores it
 * as the holder's current item and swaps its tiles into the inner adapter. The inner list's scroll
 * listeners read that stored item to ask for more data at the end of the row and to save the last
 * fully visible position when scrolling stops, so a later bind can return to it.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemCollectionNewBinding
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.setMarginLeft
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator

/**
 * Every callback defaults to a no-op or to false, so only delegatesConfig must be supplied.
 */
class CollectionContentDelegateAdapter(
        private val onAllClick: (item: BaseCollectionItem.ContentCollectionItem, positionClicked: Int) -> Unit = { _, _ -> },
        private val onLoadMore: (item: BaseCollectionItem.ContentCollectionItem) -> Unit = { },
        private val delegatesConfig: List<TileDelegateConfig>,
        private val isHideAllButton: (item: BaseCollectionItem.ContentCollectionItem?) -> Boolean = { _ -> false },
        private val onSelect: (item: BaseCollectionItem.ContentCollectionItem) -> Unit = { _ -> },
        private val restoreScrollPosition: Boolean = true,
        private val onBind: (item: BaseCollectionItem.ContentCollectionItem, holder: CollectionViewHolder) -> Unit = { _, _ -> }
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_collection_new

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.bindingInflate<ViewItemCollectionNewBinding>(layoutId, false)
        onCreate(parent, binding.root)
        // The holder receives all per-row behaviour at creation, so its scroll listeners work
        // without going back to this adapter.
        return CollectionViewHolder(binding, delegatesConfig, isHideAllButton, restoreScrollPosition, onBind) {
            onLoadMore.invoke(it)
        }
    }

    // The row's own views are set up here before holder.bind runs, and holder.bind then recomputes
    // the show-all button with the new item and tiles.
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        holder as CollectionViewHolder
        with(items[position] as BaseCollectionItem.ContentCollectionItem) {
            holder.collectionBinding.textCollectionName.text = header

            holder.collectionBinding.buttonShowAll.setOnClickListener {
                // adapterPosition is read when the click happens, so the callback gets the row's
                // current position even after items above it have moved.
                onAllClick.invoke(this, holder.adapterPosition)
            }
            holder.apply {
                collectionBinding.buttonShowAll.invisible(isVisibleLastPosition() || this@CollectionContentDelegateAdapter.isHideAllButton(this@with))
            }

            // A null isSelected means the row has no selector: it is hidden and the header takes
            // the wider 16dp margin instead of 8dp.
            if (this.isSelected == null) {
                holder.collectionBinding.selector.gone()
                holder.collectionBinding.textCollectionName.setMarginLeft(16.toPx)
            } else {
                holder.collectionBinding.textCollectionName.setMarginLeft(8.toPx)
                // isSelected is non-null in this branch because of the check above.
                holder.collectionBinding.selector.isSelected = isSelected!!
                holder.collectionBinding.selector.visible()
                holder.collectionBinding.selector.setOnClickListener { onSelect.invoke(this) }
            }

            holder.bind(this)
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is BaseCollectionItem.ContentCollectionItem
    }

    class CollectionViewHolder(
            val collectionBinding: ViewItemCollectionNewBinding,
            val delegatesConfig: List<TileDelegateConfig>,
            private val isHideAllButton: (item: BaseCollectionItem.ContentCollectionItem?) -> Boolean,
            private val restoreScrollPosition: Boolean,
            private val onBind: (item: BaseCollectionItem.ContentCollectionItem, holder: CollectionViewHolder) -> Unit,
            onLoadMore: (item: BaseCollectionItem.ContentCollectionItem) -> Unit
    ) : BaseDelegateAdapter.BaseViewHolder(collectionBinding) {

        /**
         * Stays null until the first bind, so anything that reads it before then, including the
         * tiles' item!! lookup, has to wait for bind.
         */
        var item: BaseCollectionItem.ContentCollectionItem? = null
        /**
         * One tile delegate is built per config, and it receives lambdas rather than values, so it
         * always sees the holder's current item and position after the holder is recycled for
         * another row.
         */
        val adapter = BaseAdapter {
            return@BaseAdapter delegatesConfig.map { config ->
                return@map TileDelegateConfig.createAdapter(config,
                        collection = { item!! },
                        collectionPosition = { this.adapterPosition }
                )
            }
        }

        init {
            collectionBinding.recyclerContent.apply {
                // Turns off nested scrolling and item animations for the inner list; tile swaps
                // therefore happen without animation.
                isNestedScrollingEnabled = false
                itemAnimator = null

                val offset = LinearOffsetDecorator()
                // Tile width is the parent width split by the tiles-per-row setting, minus the
                // decorator's paddings. For example, a 1080px parent with 3 tiles gives 360px, and
                // with paddings of 16 and 8 each tile is 336px wide.
                horizontalChildWidth { parentWidth ->
                    parentWidth / Config.getTilesPerRow() - (offset.leftPadding + offset.itemsPadding)
                }

                adapter = this@CollectionViewHolder.adapter
                addItemDecoration(offset)

                // Asks for the next page only when a row is bound and its item reports that more
                // can be loaded.
                addOnScrollListener(OnEndReachedScrollListener {
                    item?.let {
                        if (it.canLoadMore()) {
                            onLoadMore.invoke(it)
                        }
                    }
                })
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // isVisibleLastPosition below casts to LinearLayoutManager, so the check
                        // stops early for any other layout manager.
                        if (layoutManager !is LinearLayoutManager) return

                        // && binds tighter than ||, so a collection_group row hides the button
                        // only when its referrer is not "search".
                        collectionBinding.buttonShowAll.invisible(isVisibleLastPosition() || isHideAllButton.invoke(item) || item?.style == CollectionStyle.collection_group && item?.referrerScreen != "search")
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Saves the position so a later bind can restore it; this can be -1
                            // when no tile is fully visible.
                            item?.scrollPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        }
                    }
                })
                StartSnapHelper().attachToRecyclerView(this)
            }
        }

        /**
         * Returns true only when the item is idle (not in progress), is either not loaded yet or
         * has all of its items loaded, and the last adapter index is visible. For example, with 10
         * tiles and the last visible position at 9, the result is true. A null item gives false.
         */
        fun isVisibleLastPosition(): Boolean {
            var outIsLastPosition = false
            if ((item?.isLoaded == false || item?.allItemsLoaded == true) && item?.isProgress == false) {
                val lastItemPosition = adapter.itemCount - 1
                val lastPosition = (collectionBinding.recyclerContent.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                outIsLastPosition = lastPosition == lastItemPosition
            }
            return outIsLastPosition
        }

        fun bind(item: BaseCollectionItem.ContentCollectionItem?) {
            this.item = item

            item?.items()?.let {
                // The whole list is replaced without diffing, so the inner adapter redraws every
                // tile.
                adapter.swapWithoutDiffUtils(it)
                collectionBinding.buttonShowAll.invisible(isVisibleLastPosition() || isHideAllButton.invoke(item) ||
                        item.style == CollectionStyle.collection_group && item.referrerScreen != "search"
                )
                item.scrollPosition?.let { position ->
                    val rv = collectionBinding.recyclerContent
                    if (restoreScrollPosition) {
                        // Posting waits for layout so the visible range is real. A negative bound
                        // means nothing is fully laid out yet, and the restore is skipped.
                        rv.post {
                            val firstVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                            val lastVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0)
                                return@post
                            // Scrolls only when the saved position is outside the fully visible
                            // range. For example, with 2..4 visible, a saved 7 scrolls and a saved
                            // 3 does not.
                            if (!(firstVisibleItemPosition <= position && position <= lastVisibleItemPosition)) {
                                rv.scrollToPosition(position)
                            }
                        }
                    }
                }
            }

            // The callback runs after the tiles and the button are updated, and it also runs when
            // items() is null.
            item?.let {
                onBind.invoke(it, this)
            }
        }

        /**
         * Uses the same post-and-range check as the restore in bind, for callers that need to
         * scroll a row to a given tile.
         */
        fun scrollCollectionToPosition(posItem: Int) {
            val rv = collectionBinding.recyclerContent
            rv.post {
                val firstVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0)
                    return@post
                if (!(firstVisibleItemPosition <= posItem && posItem <= lastVisibleItemPosition)) {
                    rv.scrollToPosition(posItem)
                }
            }
        }
    }
}
