/*
 * Backs the offline downloads screen: it watches the downloaded assets, turns them into a movies
 * collection and a series collection of tiles, and publishes them through liveContent. In
 * management mode one set in liveSelectedIds holds both selected tile ids and, for each fully
 * selected collection, that collection's kind ordinal as a string. updateSelections keeps tiles,
 * collections and that set in step, and removeSelected hands the marked tiles over for deletion.
 * Scroll positions are read back from the last published collections, so a reload can keep them.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.SelectedSectionViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OfflinePreviewViewModel(private val offlineRepository: OfflineRepository,
                              private val offlineInteractor: OfflineInteractor,
                              executionThread: ExecutionThread,
                              postExecutionThread: PostExecutionThread,
                              contentRepository: ContentRepository,
                              offersInteractor: PersonalOffersInteractor
                              ) : SelectedSectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor) {
    private companion object {
        private const val DISPOSABLE_KEY_OFFLINE = "loadOfflineContent"
    }

    /**
     * Fired once after the selected items have been handed over for deletion in removeSelected.
     */
    val liveRemoveItemsEvent: SingleLiveEvent2<Unit> = liveEventOf()
    var scrollPos: Int? = null
    /**
     * Filled by saveScrollPositions with each collection's current scroll position, or 0 when that
     * collection is absent.
     */
    var scrollPositionMovies: Int? = null
    var scrollPositionSeries: Int? = null

    /**
     * Runs after the fields above are set, so loading starts as soon as the view model exists,
     * without the shimmer.
     */
    init {
        loadContent(false)
    }

    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        // Each emission of the asset list rebuilds both tile lists from scratch; assets without a
        // movieId, or whose movie or series lookup returns null, produce no tile.
        val disposable = offlineRepository.observeAssetsWithOffline()
                .map { assets ->
                    assets.mapNotNull { asset ->
                        offlineRepository.getMovie(asset.movieId ?: return@mapNotNull null)
                                ?.let {
                                    // Outside management mode isSelected is null; inside it, it is
                                    // true only when the movie's id is already in liveSelectedIds.
                                    VerticalContentTileItem.fromOfflineAsset(asset, it,
                                            isSelected = if (isManagementMode) liveSelectedIds.value?.any { item -> item == it.id } else null)
                                }
                    } to assets.mapNotNull { it.seriesId }
                            .distinct()
                            .mapNotNull { seriesId ->
                                offlineRepository.getSeries(seriesId)?.let {
                                    // seriesId comes from the assets, so some asset always has
                                    // this seriesId here.
                                    val selected = if (isManagementMode) liveSelectedIds.value?.any { item -> item == it.id } else null
                                    // every series tile is built from the last asset of its own series
                                    VerticalContentTileItem.fromOfflineAsset(seriesId,
                                            assets.last { asset -> asset.seriesId == seriesId },
                                            series = it,
                                            isSelected = selected)
                                }

                            }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    val (moviesList, seriesList) = it

                    // An empty movies or series list yields no collection, so liveContent holds
                    // zero, one or two collections, movies first.
                    liveContent.value = listOfNotNull(
                            getCollection(moviesList, ContentKind.Film, resetScrollPosition),
                            getCollection(seriesList, ContentKind.Series, resetScrollPosition)
                    )
                }, { throwable ->
                    Timber.e(throwable)
                })

        addDisposable(disposable, DISPOSABLE_KEY_OFFLINE)
    }

    override fun updateSelections(item: VerticalContentTileItem) {
        // Only offline tiles are expected here; any other item type makes this cast throw.
        item as VerticalContentTileItem.VerticalOfflineTile
        // Works on a copy of the current selection, which is written back at the end so observers
        // get one new set.
        val selectedIdsAll = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        val contentKindPosition = item.kind.ordinal.toString()
        // Deselecting a tile also drops its kind's collection marker, because that collection is
        // then no longer fully selected; selecting only adds the tile id, and the loop below adds
        // the marker once every tile is in.
        if (selectedIdsAll.any { it == item.id }) {
            selectedIdsAll.apply {
                remove(item.id)
                if (any { it == contentKindPosition }) {
                    remove(contentKindPosition)
                }
            }
        } else {
            selectedIdsAll.add(item.id)
        }

        // Markers are ordinal strings that match the collection ids set in getCollection; for
        // example, selecting the last unselected movie tile makes selectedAllItemsInCollection
        // true, so the movies collection is flagged and its marker added.
        liveSectionItems.value?.forEach { item ->
            item as BaseCollectionItem.ContentCollectionItem
            if (selectedAllItemsInCollection(item, selectedIdsAll)) {
                item.isSelected = true
                selectedIdsAll.add(item.id.toString())
            } else {
                item.isSelected = selectedIdsAll.any { it == item.id.toString() }
            }
            // Tile flags are recomputed from the set rather than toggled, so every tile matches
            // the selection.
            item.items().forEach {
                it as VerticalContentTileItem
                it.isSelected = selectedIdsAll.any { id -> id == it.id }
            }
        }

        // The items were changed in place, so the same list is assigned again to notify observers.
        liveSectionItems.value?.let { (liveSectionItems as MutableLiveData<List<ViewItem>>).value = it }
        liveSelectedIds.value = selectedIdsAll
    }

    fun onOfflineAssetClicked(offlineAsset: OfflineVideoAsset) {
        offlineInteractor.onAssetClicked(offlineAsset)
    }

    /**
     * Collects the ids of selected offline tiles across all section collections, grouped by kind;
     * returns early when there are no sections or no tile is selected.
     */
    fun removeSelected() {
        val selectedItems = liveSectionItems.value
                ?.map { it as BaseCollectionItem.ContentCollectionItem }
                ?.let { items ->
                    mutableMapOf<ContentKind, MutableSet<String>>()
                            .apply {
                                items
                                        .flatMapTo(mutableListOf()) { it.items() }
                                        .map { it as VerticalContentTileItem.VerticalOfflineTile }
                                        .filter { it.isSelected == true }
                                        .forEach { item ->
                                            getOrPut(item.kind) { mutableSetOf() }.add(item.id)
                                        }
                            }
                }
                .takeIf { !it.isNullOrEmpty() } ?: return

        offlineInteractor.deleteContent(selectedItems)
        liveRemoveItemsEvent.value = Unit
    }

    fun saveScrollPositions() {
        scrollPositionMovies = getScrollPosition(ContentKind.Film) ?: 0
        scrollPositionSeries = getScrollPosition(ContentKind.Series) ?: 0

    }

    /**
     * True when every tile id of the collection is in the set; a collection with no tiles counts
     * as fully selected.
     */
    private fun selectedAllItemsInCollection(item: BaseCollectionItem.ContentCollectionItem, selectedIdsAll: MutableSet<String>) =
            item.items().filterIsInstance<VerticalContentTileItem>().map { it.id }.all { selectedIdsAll.contains(it) }

    /**
     * Returns null for a null or empty list, so a kind with no downloads gets no collection.
     */
    fun getCollection(items: List<VerticalContentTileItem.VerticalOfflineTile>?, contentKind: ContentKind, resetScrollPosition: Boolean): BaseCollectionItem.ContentCollectionItem? {
        return if (items.isNullOrEmpty()) {
            null
        } else {

            // The collection's selected flag stays null outside management mode and is true only
            // when its kind marker is in the selection.
            val selectedIds = liveSelectedIds.value?.takeIf { isManagementMode }
            val selected = selectedIds?.any { it == contentKind.ordinal.toString()}
            // With resetScrollPosition false, the offset is the position of the same kind's
            // collection now in liveContent, which is null when there is none yet.
            val offset = if (resetScrollPosition) {
                0
            } else {
                getScrollPosition(contentKind)
            }
            // The id is the kind's ordinal, which getScrollPosition and the selection markers use
            // to find this collection again.
            BaseCollectionItem.ContentCollectionItem(
                    id = contentKind.ordinal,
                    alias = contentKind.toString(),
                    referrerScreen = "",
                    header = contentKind.toStringPlural(true),
                    scrollLimit = null,
                    style = CollectionStyle.common,
                    detailsLink = "",
                    data = ContentCollection(contentKind.ordinal, contentKind.toStringPlural(true), items as List<ICollectionElement>, items.size),
                    scrollPosition = offset)
                    .also {
                        it.isSelected = selected
                        it.add(items)
                    }


        }
    }

    /**
     * Scans the published collections for the one whose id is the kind's ordinal; returns null
     * when nothing is loaded or that kind has no collection.
     */
    fun getScrollPosition(kind: ContentKind): Int? {
        liveContent.value?.forEach {
            it as BaseCollectionItem.ContentCollectionItem
            if (it.id == kind.ordinal) {
                return (it as? BaseCollectionItem.ContentCollectionItem)?.scrollPosition
            }
        }
        return null
    }
}
