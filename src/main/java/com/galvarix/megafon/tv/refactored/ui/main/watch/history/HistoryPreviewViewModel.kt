/*
 * Holds the watch-history screen's list of collections in LiveData, rebuilding it from the history
 * use case and patching it when related data changes. The init block subscribes to three
 * repository streams. Favorite changes patch tiles in place, history changes trigger a reload, and
 * payment changes only raise liveUpdateContentEvent. loadContent maps collections to items and
 * carries over per-collection scroll positions and, in management mode, selection marks from
 * liveSelectedIds. removeHistory turns the current selection into a delete request, then raises
 * liveRemoveItemsEvent and reloads on success.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.history

import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.DeleteHistoryUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadHistoryCollectionsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.SelectedSectionViewModel
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HistoryPreviewViewModel(private val loadCollectionsUseCase: LoadHistoryCollectionsUseCase,
                              private val deleteHistoryUseCase: DeleteHistoryUseCase,
                              private val executionThread: ExecutionThread,
                              private val postExecutionThread: PostExecutionThread,
                              contentRepository: ContentRepository,
                              historyRepository: IHistoryRepository,
                              favoritesRepository: IFavoritesRepository,
                              paymentRepository: IPaymentRepository,
                              offersInteractor: PersonalOffersInteractor) :
        SelectedSectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor) {

    /**
     * Raised only after a delete request succeeds, just before the list is reloaded.
     */
    val liveRemoveItemsEvent = liveEventOf<Unit>()

    /**
     * Set on every payment-repository emission; no reload happens here, so any refresh is left to
     * whoever observes it.
     */
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()

    var scrollPos: Int? = null

    init {
        // Favorite changes are applied to the tiles already shown instead of reloading, so scroll
        // and selection state stay as they are.
        favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateFavorites(it) }
                .addTo("favUpdates")
        // Any history emission reloads with management mode off, so selection marks are not
        // restored by this path.
        historyRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadContent(false) }
                .addTo("historyUpdated")
        paymentRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    liveUpdateContentEvent.value = Unit
                }
                .addTo("paymentsUpdate")
    }

    /**
     * All subscriptions are registered with addTo under a string key; this one uses "loadContent"
     * on every call.
     */
    fun loadContent(showShimmer: Boolean = false, isManagementMode: Boolean = false, resetScrollPosition: Boolean = false) {
        // The shimmer is cleared in both the success and the error callback.
        if (showShimmer) liveShimmerProgress.value = true
        loadCollectionsUseCase.execute(LoadHistoryCollectionsUseCase.Params.forParams())
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({ collections ->
                    liveShimmerProgress.value = false
                    // In management mode, collections are matched by their id as a string and
                    // tiles by their history id.
                    if (isManagementMode) {
                        // Restore selection state of collections and tiles while in management mode
                        val sectionItems: List<ViewItem> = collections
                                .map { (it as ContentCollection).toCollectionItem() }
                        sectionItems.forEachIndexed { index, item ->
                            (item as BaseCollectionItem.ContentCollectionItem)
                                    .isSelected = liveSelectedIds.value?.contains(item.id.toString())
                            liveSectionItems.value?.let { savedItems ->
                                if (savedItems.size == collections.size) {
                                    // The result is 0 when resetScrollPosition is true or when the
                                    // saved item is not a ContentCollectionItem.
                                    item.scrollPosition = savedItems[index]
                                            .let { collection ->
                                                (collection as? BaseCollectionItem.ContentCollectionItem)
                                                        ?.scrollPosition
                                                        ?.let { if (resetScrollPosition) null else it }
                                                } ?: 0
                                }
                            }
                            item.items().forEach { viewItem ->
                                if (viewItem is VerticalContentTileItem) {
                                    viewItem.isSelected = liveSelectedIds.value?.contains(viewItem.getHistoryId())
                                }
                            }
                        }
                        liveSectionItems.value = sectionItems
                    } else {
                        // Outside management mode, only saved scroll positions are carried over;
                        // selection flags are not set here.
                        val sectionItems: MutableList<ViewItem> = mutableListOf()
                        collections.forEachIndexed { index, collection ->
                            collection as ContentCollection
                            val item: BaseCollectionItem.ContentCollectionItem = collection.toCollectionItem()
                            liveSectionItems.value?.let { savedItems ->
                                if (savedItems.size == collections.size) {
                                    item.scrollPosition =
                                            (savedItems[index] as? BaseCollectionItem.ContentCollectionItem)?.scrollPosition
                                            ?: 0
                                }
                            }
                            sectionItems.add(item)
                        }
                        liveSectionItems.value = sectionItems
                    }
                }, {
                    liveShimmerProgress.value = false
                    // On failure the current list is left as it was.
                    Timber.e(it)
                })
                .addTo("loadContent")
    }

    /**
     * Calls from the base class always run with management mode off.
     */
    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        loadContent(showShimmer, false, resetScrollPosition)
    }

    /**
     * Reads the current list, so the selection must already be applied to the items before this is
     * called.
     */
    fun removeHistory() {
        liveSectionItems.value.let { value -> value?.run {
            val collections = value
                    .map { it as BaseCollectionItem.ContentCollectionItem }
            // Wholly selected collections are sent by id, and their tiles are not listed again
            // below.
            val packageIdsForRemove = collections
                    .filter { it.isSelected == true }
                    .map { it.data.id }
            // Tiles are gathered only from collections whose flag is exactly false. Example:
            // collection A selected and B unselected with tiles 5 and 7 selected gives
            // collection_ids "A" and package_ids "5,7".
            val packages = collections
                    .filter { it.isSelected == false }
                    .flatMap { it.items() }
                    .filter { (it as VerticalContentTileItem).isSelected == true }
                    .map { (it as VerticalContentTileItem).getHistoryId() }
            val map = hashMapOf<String, String>()
            if (packageIdsForRemove.isNotEmpty()) map["collection_ids"] = packageIdsForRemove.joinToString(",")
            if (packages.isNotEmpty()) map["package_ids"] = packages.joinToString(",")
            // With nothing selected, no request is sent.
            if (map.isEmpty()) return@run

            deleteHistoryUseCase.execute(map)
                    .subscribe({
                        liveRemoveItemsEvent.value = Unit
                        loadContent(false)
                    }, {
                        Timber.e(it)
                    })
                    .addTo("deleteHistory")
        } }
    }

    /**
     * Takes a map from content id to favorite flag; tiles whose id is absent from the map keep
     * their current flag.
     */
    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // Before the first load there is nothing to patch.
        val collections = liveSectionItems.value ?: return
        val newCollections = collections.map { it as BaseCollectionItem.ContentCollectionItem }
        val newTiles = newCollections.flatMap { it.items() }
        newTiles.forEach {
            val id = if (it is VerticalContentTileItem.VerticalEpisodeTile)
                // An episode tile falls back to its series id when it has no id of its own.
                it.data.id ?: it.data.series?.id
            else (it as VerticalContentTileItem).data.id
            val favorite = favoritesIds[id] ?: return@forEach
            (it as IFavoriteItem).isFavorite = favorite
        }
        // The same list is assigned again after its tiles were changed in place, which pushes the
        // update to observers.
        liveSectionItems.value = collections
    }

    companion object
}
