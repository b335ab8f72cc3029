/*
 * Backs a favorites edit screen for one content kind: it loads the favorites as selectable tiles
 * headed by a collection header, tracks which tiles the user has picked, and deletes them through
 * the remove use case. Selection lives in two places that must stay in step: the isSelected flags
 * on the list items, and selectedItemIds, which outlives a reload and restores the flags on
 * freshly mapped tiles. The header's flag mirrors whether every tile is selected. Nothing here
 * calls loadContent on construction, so the caller must start the first load. After a successful
 * delete it raises removeContentLive and sends analytics hits.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.management

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.RemoveFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem

class FavoriteManagementViewModel(
    userProfileManager: UserProfileManager,
    private val loadFavoriteContentUseCase: LoadFavoriteContentUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteContentUseCase,
    private val kind: ContentKind
) : WatchDetailedViewModel(userProfileManager) {

    val liveContent = liveDataOf<List<ViewItem>>()
    val errorLive = liveEventOf<Unit>()
    private val liveLoading = liveDataOf<Boolean>()
    val removeContentLive = liveEventOf<Unit>()
    val liveShimmerProgress = liveDataOf(true)
    val livePreloadItems = liveDataOf((1..10).map { PreloadItem() })

    val liveUpdateItemPosition = liveEventOf<Int>()

    /**
     * Ids of the selected tiles, kept across reloads so that loadContent can restore each tile's
     * flag.
     */
    private val selectedItemIds = mutableSetOf<String>()

    val selectedCount: Int get() = selectedItemIds.size

    // The content list starts with the collection header, which is not selectable
    val isAllSelected: Boolean get() = selectedCount == (liveContent.value?.size ?: 0) - 1

    /**
     * When every tile is selected, this returns the kind alone with an empty id list, so the whole
     * kind is removed. Otherwise it returns no kind and the ids of the flagged tiles. Example:
     * with a header and 3 tiles, all selected, isAllSelected is 3 == 4 - 1, giving ([kind], []).
     * With a null or empty list the right side is -1, so isAllSelected is false.
     */
    val selectedItemsForDelete: Pair<List<ContentKind>, List<String>>
        get() = listOfNotNull(kind.takeIf { isAllSelected }) to
            (if (isAllSelected) emptyList() else liveContent.value
                ?.filter { it is VerticalContentTileItem && it.isSelected == true }
                ?.map { (it as VerticalContentTileItem).id }
                ?: emptyList())

    /**
     * Always passes limit 0 to the use case; only the offset varies.
     */
    fun loadContent(offset: Int = 0) {
        liveShimmerProgress.value = true
        addDisposable(
            loadFavoriteContentUseCase.getFavorites(0, offset, kind)
                .doFinally { liveShimmerProgress.value = false }
                .subscribe({ response ->
                    response.getContentByKind(kind)
                        ?.items
                        ?.mapNotNull {
                            VerticalContentTileItem.fromContentViewModel(it)?.apply {
                                // Restores the flag from selectedItemIds, so a selection survives
                                // a reload.
                                isSelected = selectedItemIds.any { id -> id == it.id }
                            }
                        }
                        ?.toMutableList<ViewItem>()
                        ?.apply {
                            // The header is inserted at index 0 only when there is at least one
                            // tile, so an empty result publishes an empty list with no header.
                            takeIf { it.isNotEmpty() }?.add(
                                0,
                                CollectionHeaderDelegateAdapter.CollectionHeader(
                                    isAllSelected,
                                    true, 0,
                                    kind.toStringPlural(true)
                                )
                            )
                        }
                        .orEmpty()
                        .also { liveContent.value = it }
                }, { errorLive.value = Unit }),
            "loadFavorites"
        )
    }

    fun updateCollectionSelections() {
        // This acts as a toggle: if every tile is already selected, all are cleared; otherwise all
        // are selected, including tiles that already were.
        val shouldSelectAll = !isAllSelected
        liveContent.value?.forEach {
            when (it) {
                is VerticalContentTileItem -> {
                    it.isSelected = shouldSelectAll
                    if (shouldSelectAll) {
                        selectedItemIds.add(it.id)
                    } else {
                        selectedItemIds.remove(it.id)
                    }
                }
                is CollectionHeaderDelegateAdapter.CollectionHeader -> it.isSelected = shouldSelectAll
            }
        }

        // The items are mutated in place rather than replaced, so the same list is pushed to
        // observers again.
        liveContent.notifyContentChanged()
    }

    /**
     * Flips one tile, reports its position, and updates the id set before the header step, because
     * isAllSelected reads the set's size.
     */
    fun updateSelections(item: VerticalContentTileItem, position: Int) {
        val isSelected = item.isSelected != true
        item.isSelected = isSelected
        liveUpdateItemPosition.value = position

        if (isSelected) {
            selectedItemIds.add(item.id)
        } else {
            selectedItemIds.remove(item.id)
        }

        // Only a header at index 0 is updated; an empty list has no header and is skipped.
        liveContent.value?.getOrNull(0)?.let {
            if (it is CollectionHeaderDelegateAdapter.CollectionHeader) {
                it.isSelected = isAllSelected
            }
        }

        // Reassigning the same list re-delivers it to observers so the header's new flag is shown.
        liveContent.value = liveContent.value
    }

    fun deleteSelectedItems() {
        liveLoading.value = true
        // A snapshot taken before the asynchronous call, so that the analytics step reports the
        // same kinds and ids that were sent for removal.
        val selectedItems = selectedItemsForDelete
        addDisposable(
            removeFavoriteUseCase
                .removeFavorites(selectedItems.first, selectedItems.second)
                .doFinally { liveLoading.value = false }
                .subscribe({
                    removeContentLive.value = Unit
                    reportRemoveCompleted(selectedItems)
                }, { errorLive.value = Unit }),
            "removeFavorites"
        )
    }

    /**
     * Sends one kind-level hit per entry in the first list, which holds at most one kind, then one
     * content hit for each tile whose id is in the second list. An all-selected delete therefore
     * sends only the kind hit, because its id list is empty.
     */
    fun reportRemoveCompleted(selectedItems: Pair<List<ContentKind>, List<String>>) =
        selectedItems.first.forEach { kind ->
            GAHelper.get()
                .buildAppEventHit(GAHelper.Action.TapFavoritesRemove)
                .setLabel(GAHelper.get().buildFavoriteKindLabel(kind))
                .send()
        }.also {
            liveContent.value?.forEach {
                when(it) {
                    is VerticalContentTileItem -> {
                        if (selectedItems.second.contains(it.id)) {
                            GAHelper.get()
                                .sendFavoriteContentEvent(GAHelper.Action.TapFavoritesRemove, it.data.content, null)
                        }
                    }
                }
            }
        }
}
