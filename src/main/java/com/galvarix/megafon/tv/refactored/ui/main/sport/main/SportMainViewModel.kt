/*
 * Backs the sport catalog screen by loading genre filters, highlight events, event collections,
 * channels and a paged live collection from the content repository, and publishing each through
 * its own LiveData. Event collections and the live collection share collectionsMap, keyed by
 * collection id, with the live one under -1. Each write to that map republishes the whole map
 * through liveEventsCollections, with the live entry moved to the front. Changing
 * selectedFilterItem clears the map and reloads the filter-dependent data, while initialize wires
 * the payment and auth subscriptions and triggers the first loadData.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.main

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.mapBody
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ChannelItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem.ContentCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.CatalogSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.delegate.GenreFilterItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SportMainViewModel(
    private val paymentRepository: IPaymentRepository,
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor
) : CatalogSectionViewModel(
    executionThread,
    postExecutionThread,
    contentRepository,
    offersInteractor,
    "sport"
) {
    val liveGenres = liveDataOf<List<GenreFilterItem>>()
    val liveChannels = liveDataOf<List<ChannelItem>>()
    val liveEventsCollections = liveDataOf<List<ViewItem>>()
    val liveEventsHighlights = liveDataOf<List<ViewItem>>()
    /**
     * Holds event collections by id plus the live collection under -1; mutableMapOf keeps
     * insertion order, so the published list follows arrival order apart from the live entry.
     */
    private val collectionsMap = mutableMapOf<Int, ContentCollectionItem>()
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()
    var selectedFilterItem: GenreFilterItem? = null
        set(value) {
            // Only a change of id triggers work: assigning an item with the same id as the current
            // one, including null to null, returns before anything is cleared or reloaded.
            if (field?.id == value?.id) return

            field = value
            // Cleared before the reloads so that loadLive finds no live entry and requests from
            // offset 0, and collections loaded for the previous filter are not republished.
            collectionsMap.clear()
            loadHighlight()
            loadEvents()
            loadChannels()
            // Unlike loadData, genres and loadContent are not rerun on a filter change.
            loadLive()
        }

    /**
     * GENRE_ALL_ID is null, so this is true both when nothing is selected and when the selected
     * item's id is null.
     */
    val isGenreAllSelected: Boolean
        get() = selectedFilterItem?.id == GENRE_ALL_ID

    fun initialize() {
        initialized = true
        // Every emission from the payment subject, whatever its value, raises
        // liveUpdateContentEvent on the main thread.
        paymentRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                liveUpdateContentEvent.value = Unit
            }
            .addDisposable("paymentsUpdate")
        subscribeAuthObserver()
        loadData()
    }

    fun loadData() {
        loadGenres()
        loadHighlight()
        loadEvents()
        loadChannels()
        loadLive()
        loadContent(true)
    }

    fun loadLive() {
        val unselectedCollections = collectionsMap[-1]
        // The offset is the number of live items already held: with 20 loaded items the next
        // request starts at 20, and with no live entry it starts at 0.
        val offset = unselectedCollections?.items()?.size ?: 0
        contentRepository.getChannelsLive(
            BaseCollectionItem.LIMIT_PAGE_SIZE,
            offset,
            53,
            selectedFilterItem?.id
        )
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ result ->
                // nothing loaded into an already empty live collection: drop it
                if (result.isEmpty() && unselectedCollections?.items()?.isEmpty() == true) {
                    collectionsMap.remove(-1)
                    liveEventsCollections.value = collectionsMap.toCollectionList()
                    return@subscribe
                }
                // With an empty result and a live entry that is missing or non-empty, the map is
                // left unchanged and only republished.
                result.takeIf { it.isNotEmpty() }?.let {
                    // A fresh live collection is built when there is no entry or its items are
                    // empty or null; otherwise the page is passed to the existing entry's update,
                    // and its result is stored under -1.
                    val updatedCollection =
                        if (unselectedCollections == null || unselectedCollections.items()?.isEmpty() != false) {
                            ContentCollectionItem(
                                id = -1,
                                header = "В прямом эфире",
                                data = ContentCollection(
                                    -1,
                                    "В прямом эфире",
                                    it,
                                    it.size
                                )
                            ).apply { add(it.mapNotNull { model -> VerticalContentTileItem.fromContentViewModel(model) }) }
                        } else {
                            unselectedCollections.update(it.mapNotNull { model -> VerticalContentTileItem.fromContentViewModel(model) })
                        }
                    collectionsMap.update(updatedCollection)
                }
                liveEventsCollections.value = collectionsMap.toCollectionList()
            }, {
                // Failures are only logged, so liveEventsCollections keeps its previous value.
                Timber.e(it)
            }).addDisposable("loadLive")
    }

    fun loadGenres() {
        contentRepository.loadMeta()
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .mapBody()
            .subscribe({
                liveGenres.value =
                    GenreFilterItem.mapFrom(it.genres.getGenresForKind(ContentKind.Sport))
            }, {
                Timber.e(it)
            }).addDisposable("loadGenres")
    }

    fun loadHighlight() {
        contentRepository
            .loadSportEvents(selectedFilterItem?.alias, isActual = true)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .mapBody()
            .subscribe({
                // Highlights bypass collectionsMap and replace liveEventsHighlights entirely on
                // each load.
                liveEventsHighlights.value = it.map { event -> event.toCollectionItem("highlight") }
            }, {
                Timber.e(it)
            }).addDisposable("loadHighlights")
    }

    fun loadEvents() {
        contentRepository
            .loadSportEvents(selectedFilterItem?.alias, isActual = false)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .mapBody()
            .subscribe({
                // A collection whose id is already in the map replaces the old entry in its
                // position; new ids are appended in arrival order.
                it.forEach { event -> collectionsMap.update(event.toCollectionItem()) }
                liveEventsCollections.value = collectionsMap.toCollectionList()
            }, {
                Timber.e(it)
            }).addDisposable("loadEvents")
    }

    fun loadChannels() {
        contentRepository
            .loadChannels(
                sportKind = selectedFilterItem?.alias ?: "all",
                genreIds = listOf(53)
            )
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .mapBody()
            .subscribe({
                liveChannels.value = it.map { channel -> ChannelItem.fromChannel(channel) }
            }, {
                Timber.e(it)
            }).addDisposable("loadChannels")
    }

    /**
     * Stores the item under its own id, replacing any entry with that id, and returns the same map
     * so calls can be chained.
     */
    fun MutableMap<Int, ContentCollectionItem>.update(item: ContentCollectionItem) = apply {
        this[item.id] = item
    }

    /**
     * Returns the values in map order with the -1 entry moved to the front, so keys 5, -1, 7 give
     * the order -1, 5, 7; without a -1 entry the order is unchanged.
     */
    fun Map<Int, ContentCollectionItem>.toCollectionList(): MutableList<ContentCollectionItem> {
        val unselectedItem = this[-1]
        return unselectedItem?.let {
            (this.values.toMutableList()).also { list ->
                if (list.indexOf(unselectedItem) != 0) {
                    list.remove(unselectedItem)
                    list.add(0, unselectedItem)
                }
            }
        } ?: this.values.toMutableList()
    }

    companion object {
        /**
         * Its Nothing? type admits only null, which isGenreAllSelected compares against the
         * selected item's id.
         */
        @JvmField
        val GENRE_ALL_ID: Nothing? = null
    }
}
