/*
 * Pages a user's purchased content of one kind into a list of content tiles for a screen, and
 * keeps those tiles' favourite flags current. On construction it subscribes to favourite and
 * payment updates, then loads the first page. Every page request goes through loadEntitiesPage,
 * which calls the use case via loadEntities and either replaces the list or appends to it. The
 * isLoading and allEntitiesLoaded flags are shared across these calls and let loadNextPage skip
 * requests while one is running or after the last page has arrived.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.detailed

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPurchasedContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class PurchasedDetailedViewModel(userProfileManager: UserProfileManager,
                                 private val kind: ContentKind,
                                 private val loadPurchasedContentUseCase: LoadPurchasedContentUseCase,
                                 private val executionThread: ExecutionThread,
                                 private val postExecutionThread: PostExecutionThread,
                                 favoritesRepository: IFavoritesRepository,
                                 paymentRepository: IPaymentRepository)
    : WatchDetailedViewModel(userProfileManager) {

    val liveViewItems = MediatorLiveData<List<ViewItem>>()
    val liveShimmerProgress = liveDataOf<Boolean>(false)

    /**
     * A fixed list of ten placeholder items, built once when the view model is created.
     */
    val livePreloadItems = liveDataOf((1..10).map { PreloadItem() })

    /**
     * Set to Unit whenever the payment repository emits; this class does not reload anything
     * itself when that happens.
     */
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()

    /**
     * Set once a response has fewer than PAGE_SIZE items, and cleared only by
     * loadContentWithProgress.
     */
    private var allEntitiesLoaded = false
    private var isLoading = false

    /**
     * Counts every item in the list, or 0 before any value exists, and serves as the offset for
     * the next page.
     */
    val sizeViewItems: Int
        get() = liveViewItems.value?.size ?: 0

    init {
        // Favourite changes are applied on the main thread to the tiles already in the list.
        addDisposable(favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { updateFavorites(it) },
                        {}),
                "favorites")

        addDisposable(paymentRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    liveUpdateContentEvent.value = Unit
                }, "paymentsUpdate")

        loadContentWithProgress()
    }

    fun loadNextPage() {
        // For example, after two full pages the list holds 40 tiles, so the next request asks for
        // 20 items at offset 40.
        if (!isLoading && !allEntitiesLoaded) {
            loadEntitiesPage(PAGE_SIZE, sizeViewItems)
        }
    }

    fun loadContentWithProgress() {
        // Clearing the end flag lets paging resume after a refresh from offset 0.
        allEntitiesLoaded = false
        loadEntitiesPage(PAGE_SIZE, 0)
    }

    fun loadEntitiesPage(limit: Int, offset: Int) {
        if (offset > 0) {
            // Append a single loading indicator at the end of the current list
            liveViewItems.value = liveViewItems.value?.toMutableList()?.apply {
                // This check stops a second loading item being added when the method is called
                // again while one is already shown.
                if (liveViewItems.value?.any { it is LoadingItem } == false) {
                    add(LoadingItem())
                }
            }
        } else {
            liveShimmerProgress.value = true
        }
        isLoading = true
        addDisposable(loadEntities(kind, limit, offset)
                .doFinally { isLoading = false }
                .subscribe(
                        {
                            liveShimmerProgress.value = false

                            // mapNotNull drops any result that cannot become a tile, so the tile
                            // count can be lower than the result count.
                            val tiles = it.mapNotNull {
                                VerticalContentTileItem.fromContentViewModel(it,
                                        null,
                                        null,
                                        true)
                            }
                            // The end of the data is judged from the raw result size, not the tile
                            // count; for example, 12 results stop further paging.
                            if (it.size < PAGE_SIZE) {
                                allEntitiesLoaded = true
                            }
                            // A first-page load replaces the whole list, so tiles from earlier
                            // pages are discarded.
                            if (offset == 0) {
                                liveViewItems.value = tiles
                            } else {
                                liveViewItems.value = liveViewItems.value?.toMutableList()?.apply {
                                    addAll(tiles)
                                    removeAll { it is LoadingItem }
                                }
                            }
                        },
                        {
                            liveShimmerProgress.value = false
                            // On a failure, the existing tiles are kept and only the loading
                            // marker is removed. allEntitiesLoaded stays unchanged, so a later
                            // loadNextPage call can retry.
                            if (offset > 0) {
                                liveViewItems.value = liveViewItems.value?.toMutableList()?.apply {
                                    removeAll { it is LoadingItem }
                                }
                            }
                            Timber.e(it)
                        }),
                "loadPurchased")
    }

    fun loadEntities(kind: ContentKind,
                     limit: Int,
                     offset: Int): Observable<out List<ContentViewModel<out BaseContent>>> {
        return loadPurchasedContentUseCase
                .execute(LoadPurchasedContentUseCase.Params(kind, limit, offset))
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // If no list has been loaded yet, there is nothing to update.
        val newList = liveViewItems.value ?: return
        newList.mapNotNull {
            it as? IFavoriteItem
        }.forEach {
            // Ids missing from the map leave the tile's flag as it is. The tiles are changed in
            // place, and the same list is then set again so that observers are notified.
            it.isFavorite = favoritesIds[it.favoriteId] ?: return@forEach
        }
        liveViewItems.value = newList
    }

    companion object {
        /**
         * This is also the threshold below which a response is treated as the last page.
         */
        private const val PAGE_SIZE = 20
    }
}
