/*
 * Models a collection row whose items arrive in pages. A caller asks canLoadMore before requesting
 * a page, may append a LoadingItem with addProgress, and hands the page to add. A page shorter
 * than LIMIT_PAGE_SIZE marks the end. uniqueTag combines id, size, flags, selection and favourite
 * ids, so the tag changes when any of them changes.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

sealed class BaseCollectionItem(
    open val id: Int,
    open val header: String?
) : ViewItem {

    var isLoaded: Boolean = true
    private val mutableItems: MutableList<ViewItem> = mutableListOf()

    var allItemsLoaded = false
    var loadMoreRequested = false

    var isSelected: Boolean? = null

    /**
     * True only while a LoadingItem is the last element.
     */
    val isProgress: Boolean
        get() = mutableItems.lastOrNull() is LoadingItem

    /**
     * This has a side effect: a true result sets loadMoreRequested, so later calls return false
     * until add clears it. An empty list also gives false.
     */
    fun canLoadMore(): Boolean {
        if (loadMoreRequested || allItemsLoaded || mutableItems.isEmpty()) return false
        loadMoreRequested = true
        return true
    }

    fun add(items: List<ViewItem>) {
        // With LIMIT_PAGE_SIZE of 11, a page of 7 ends loading and a page of 11 allows more.
        if (items.size < LIMIT_PAGE_SIZE) allItemsLoaded = true
        loadMoreRequested = false
        // A trailing LoadingItem is not removed here, so removeProgress must come first.
        mutableItems.addAll(items)
    }

    fun items(): List<ViewItem> {
        // This returns the live backing list, not a snapshot.
        return mutableItems
    }

    /**
     * The paging flags are left unchanged.
     */
    fun clear() {
        mutableItems.clear()
    }

    fun addProgress() {
        if (mutableItems.lastOrNull() !is LoadingItem) {
            mutableItems.add(LoadingItem())
        }
    }

    fun removeProgress() {
        if (mutableItems.lastOrNull() is LoadingItem) {
            mutableItems.removeAt(mutableItems.lastIndex)
        }
    }

    override fun uniqueTag(): String =
        "${id}|${mutableItems.size}|$allItemsLoaded|$loadMoreRequested|$isSelected|${
            mutableItems.filterIsInstance<IFavoriteItem>().filter(IFavoriteItem::isFavorite)
                .map(IFavoriteItem::favoriteId)
        }"

    /**
     * Matches on id and returns a new list; the receiver is not used.
     */
    fun replaceCollection(list: List<ViewItem>, collection: ContentCollectionItem): List<ViewItem> =
        list.map { if (it is ContentCollectionItem && it.id == collection.id) collection else it }

    // Full fields
    data class ContentCollectionItem(
        override val id: Int,
        val alias: String? = null,
        val referrerScreen: String? = null,
        override val header: String,
        val scrollLimit: Int? = null,
        val style: CollectionStyle = CollectionStyle.common,
        val detailsLink: String? = null,
        val data: ContentCollection,
        var scrollPosition: Int? = 0
    ) : BaseCollectionItem(id, header) {

        /**
         * copy() carries only constructor fields, so the items and paging flags are re-applied.
         * The flags are restored after add has recomputed allItemsLoaded, and isSelected is not
         * carried over.
         */
        fun copyCollection() = copy().apply {
            add(this@ContentCollectionItem.items())
            allItemsLoaded = this@ContentCollectionItem.allItemsLoaded
            loadMoreRequested = this@ContentCollectionItem.loadMoreRequested
        }

        fun update(
            newItems: List<ViewItem> = emptyList(),
            resetScrollPosition: Boolean = true,
            isSelected: Boolean? = null
        ) = copyCollection().also {
            if (resetScrollPosition)
                it.scrollPosition = null
            // This overwrites the selection even with the default null.
            it.isSelected = isSelected
            it.add(newItems)
        }
    }

    // Minimal fields
    data class CollectionItem internal constructor(
        override val id: Int = 0,
        override val header: String? = null,
        var scrollPosition: Int? = null
    ) : BaseCollectionItem(id, header)

    /**
     * Every instance shares id -1, so tags differ only by list state.
     */
    class PreloadCollectionItem() : BaseCollectionItem(-1, "PreloadCollectionItem")

    companion object {

        /**
         * If there are 4 tiles per row, (4+1)*2+1 = 11.
         */
        val LIMIT_PAGE_SIZE = Config.getTilesPerRow().inc().times(2).inc()
    }
}
