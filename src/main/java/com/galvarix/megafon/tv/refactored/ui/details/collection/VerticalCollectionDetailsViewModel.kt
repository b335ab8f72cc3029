/*
 * Holds a paged collection screen's state as LiveData: five placeholder items, the collection
 * name, the growing item list and a shimmer flag. loadNextPage fetches pages from the content
 * repository on an IO thread and appends them on the main thread. A subscription to the favorites
 * repository, started at construction, keeps the favorite flags of loaded items current. The item
 * list is changed in place, and observers are told explicitly through notifyContentChanged after
 * each change.
 */
package com.galvarix.megafon.tv.refactored.ui.details.collection

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class VerticalCollectionDetailsViewModel(
    private val collectionAlias: String,
    private val referrerScreen: String?,
    private val kind: String?,
    private val query: String?,
    private val contentRepository: ContentRepository,
    favoritesRepository: IFavoritesRepository
) : BaseViewModel() {

    /**
     * Five placeholders are built once here, for display before the first page arrives.
     */
    val livePreloadItems = liveDataOf<List<ViewItem>>(mutableListOf<ViewItem>().apply {
        repeat(5) { add(PreloadItem()) }
    })
    val liveCollectionName = liveDataOf<String?>(null)
    val liveItems: MutableLiveData<MutableList<ViewItem>> = liveDataOf(mutableListOf())
    val liveShimmerProgress = liveDataOf(true)

    /**
     * Set once a page returns fewer than LIMIT_PAGE_SIZE items. From then on loadNextPage returns
     * at once.
     */
    private var isAllContentLoaded = false
    /**
     * Prevents overlapping requests. It is cleared in doFinally after both success and error.
     */
    private var isLoading = false

    init {
        addDisposable(
            favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateFavorites(it) },
            FAVORITES
        )
    }

    fun loadNextPage() {
        if (isLoading) return
        if (isAllContentLoaded) return

        // Only one loading item is kept at the end.
        if (liveItems.value?.lastOrNull() !is LoadingItem) {
            liveItems.value?.add(LoadingItem())
            liveItems.notifyContentChanged()
        }
        isLoading = true
        // Offset example: with 20 content items plus the trailing LoadingItem the list size is 21,
        // so offset 20 is requested. On the first call the list holds only the LoadingItem, which
        // gives offset 0.
        addDisposable(
            contentRepository.loadCollectionDetails(
                collectionAlias,
                referrerScreen,
                null,
                BaseCollectionItem.LIMIT_PAGE_SIZE,
                // the trailing loading item is not counted in the offset
                if (liveItems.value.isNullOrEmpty()) 0 else liveItems.value!!.size - 1,
                kind,
                query
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The shimmer turns off after the first request ends, whether it succeeded or
                    // failed, and stays off.
                    liveShimmerProgress.value = false
                    isLoading = false
                }
                .subscribe({ collection ->
                    isAllContentLoaded = collection.items.size < BaseCollectionItem.LIMIT_PAGE_SIZE
                    // The name is taken only from the first successful page.
                    if (liveCollectionName.value == null) {
                        liveCollectionName.value = collection.name
                    }

                    if (liveItems.value?.lastOrNull() is LoadingItem) {
                        liveItems.value?.removeLast()
                    }
                    liveItems.value?.addAll(collection.toCollectionItem().items())
                    liveItems.notifyContentChanged()
                }, {
                    Timber.w("error: ${it.message}")
                    // On error only the LoadingItem is removed. isAllContentLoaded stays false, so
                    // a later call requests the same offset again.
                    if (liveItems.value?.lastOrNull() is LoadingItem) {
                        liveItems.value?.removeLast()
                        liveItems.notifyContentChanged()
                    }
                }),
            LOAD_NEXT_PAGE
        )
    }

    /**
     * Only items whose favoriteId is a key in the map are updated, and other items keep their
     * flag. Observers are notified even when nothing changed.
     */
    private fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        liveItems.value?.forEach { item ->
            if (item is IFavoriteItem && favoritesIds.contains(item.favoriteId)) {
                item.isFavorite = favoritesIds[item.favoriteId]!!
            }
        }
        liveItems.notifyContentChanged()
    }

    private companion object {
        private const val FAVORITES = "favorites"
        private const val LOAD_NEXT_PAGE = "loadNextPage"
    }
}
