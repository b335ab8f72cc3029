/*
 * Drives a screen that lists the downloaded episodes of one series grouped by season, where the
 * user can play an episode or select episodes and whole seasons for deletion. Data enters through
 * the repository stream in loadContent, becomes one collection item per season holding episode
 * tiles, and is published in liveContent. Selection lives in liveSelectedIds as one set that mixes
 * episode ids and season aliases. Every selection change goes through updateContentList, which
 * rewrites the isSelected flags on the existing items, republishes them, and is followed by
 * toolbarUpdateEvent so the screen can redraw its count and actions.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem.VerticalOfflineTile
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * seriesId picks the series whose offline content is observed for the whole life of the view
 * model.
 */
class OfflineSeriesViewModel(
        private val seriesId: String,
        private val offlineRepository: OfflineRepository,
        private val offlineInteractor: OfflineInteractor,
        userProfileManager: UserProfileManager
) : WatchDetailedViewModel(userProfileManager) {

    val toolbarUpdateEvent: SingleLiveEvent2<Unit> = liveEventOf()

    val listUpdateEvent: SingleLiveEvent2<Unit> = liveEventOf()

    val startPlaybackEvent: SingleLiveEvent2<Pair<EpisodeWithAsset, String?>> = liveEventOf()

    val liveContent: MutableLiveData<List<ViewItem>> = liveDataOf()

    val liveSelectedIds: SingleLiveEvent2<Set<String>> = liveEventOf()

    /**
     * Moves between DISABLED, CAN_BE_ENABLED and ENABLED; the setter refreshes the list and
     * toolbar on every real change.
     */
    var selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.DISABLED
        set(value) {
            // Skipping equal values avoids rebuilding the list and firing the toolbar event when
            // loadContent reassigns the current status.
            if (field == value) return
            field = value

            // Entering ENABLED starts with nothing selected; leaving it keeps the old set, which
            // is only cleared on the next enable.
            if (field == OfflineSelectionProvider.SelectModeStatus.ENABLED) {
                liveSelectedIds.value = emptySet()
            }

            updateContentList()
            toolbarUpdateEvent.value = Unit
        }

    init {
        // The subscription starts at construction, so content arrives without an explicit call
        // from the screen.
        loadContent()
    }

    fun isSelectionModeEnabled() = (selectionModeStatus == OfflineSelectionProvider.SelectModeStatus.ENABLED)

    fun getSelectedItemsCount() = getSelectedItems().size

    /**
     * Reads the isSelected flags on the tiles rather than liveSelectedIds, so season aliases are
     * left out and only episode ids are returned; null content gives an empty set.
     */
    fun getSelectedItems(): Set<String> =
            liveContent.value
                    ?.map { it as BaseCollectionItem.ContentCollectionItem }
                    ?.flatMap { it.items() }
                    ?.map { it as VerticalOfflineTile }
                    ?.filter { it.isSelected == true }
                    ?.map { it.id }
                    ?.toSet()
                    ?: emptySet()

    /**
     * Toggles one episode. Example: season S has episodes a and b, and the set is {a}; tapping b
     * gives {a, b}, then updateContentList sees the whole season selected and adds S. Tapping a
     * then removes both a and S, leaving {b}.
     */
    fun updateSelections(item: VerticalContentTileItem) {
        val parentId = (item as VerticalOfflineTile).collectionAlias

        val selectedIds = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        if (selectedIds.any { it == item.id }) {
            selectedIds.remove(item.id)
            // Removing the parent alias keeps the season from showing as fully selected once one
            // of its episodes is deselected.
            if (selectedIds.any { it == parentId }) selectedIds.remove(parentId)
        } else {
            selectedIds.add(item.id)
        }

        liveSelectedIds.value = selectedIds

        updateContentList()
        toolbarUpdateEvent.value = Unit
    }

    /**
     * Toggles a whole season: the alias and every child tile id are added or removed together,
     * based on whether the alias is already in the set.
     */
    fun updateSelections(item: BaseCollectionItem.ContentCollectionItem) {
        val selectedIds = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        if (selectedIds.any { it == item.alias }) {
            selectedIds.remove(item.alias)
            item.items().forEach { selectedIds.remove((it as VerticalContentTileItem).id) }
        } else {
            selectedIds.add(item.alias!!)
            item.items().forEach { selectedIds.add((it as VerticalContentTileItem).id) }
        }

        liveSelectedIds.value = selectedIds

        updateContentList()
        toolbarUpdateEvent.value = Unit
    }

    fun deleteSelected() {
        // Only episode ids read from the tiles are sent for deletion, all under
        // ContentKind.Episode.
        offlineInteractor.deleteContent(mapOf(ContentKind.Episode to getSelectedItems()))
        selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.CAN_BE_ENABLED
    }

    /**
     * Looks up the series first so the playback event carries its parental rating with the
     * episode; on failure the error is only logged and no event is sent.
     */
    fun startEpisodePlayback(episode: EpisodeWithAsset) {
        offlineRepository.getSeriesSingle(episode.episode.seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { series ->
                            startPlaybackEvent.value = episode to series.parentalRating
                        },
                        { err -> Timber.w(err) }
                )
                .addTo("startEpisodePlayback")
    }

    fun onOfflineAssetClicked(offlineAsset: OfflineVideoAsset) {
        offlineInteractor.onAssetClicked(offlineAsset)
    }

    fun loadContent() {
        offlineRepository.observeSeriesForManagement(seriesId)
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .map { dataMap ->
                    dataMap.map { dataPair ->
                        dataPair.key to dataPair.value.map {
                            // The tile flag is null outside ENABLED mode; otherwise it is true
                            // when the episode id is in the selected set.
                            VerticalContentTileItem.fromOfflineAsset(it,
                                    if (isSelectionModeEnabled()) liveSelectedIds.value?.any { id -> id == it.episode.id } else null,
                                    dataPair.key)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { contentList ->
                            val isEmptyContent = liveContent.value.isNullOrEmpty()
                            // isEmptyContent reflects the list before this emission, so the first
                            // non-empty result after an empty list offers selection. An empty
                            // result disables it. Any other result keeps the current mode.
                            selectionModeStatus = when {
                                contentList.isEmpty() -> OfflineSelectionProvider.SelectModeStatus.DISABLED
                                isEmptyContent -> OfflineSelectionProvider.SelectModeStatus.CAN_BE_ENABLED
                                else -> selectionModeStatus
                            }

                            // Each season is flagged selected when its id is found in the selected
                            // set, again only in ENABLED mode.
                            liveContent.value = contentList.map { data ->
                                getCollection(data = data,
                                        isSelected = if (isSelectionModeEnabled()) liveSelectedIds.value?.any { id -> id == data.first.id } else null)
                            }
                        },
                        {
                            Timber.e(it)
                            // After an error the stream has ended, so selection is turned off and
                            // the list stops updating.
                            selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.DISABLED
                        }
                )
                .addTo("loadContent")
    }

    /**
     * Works on a copy of the selected set, so season aliases added below only reach
     * liveSelectedIds in the size check at the end.
     */
    fun updateContentList() {
        val selectedIds = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        // The item objects are changed in place, and the list is assigned to liveContent again so
        // observers get notified.
        liveContent.value?.map { it as BaseCollectionItem.ContentCollectionItem }
                ?.map { collection ->
                    if (selectionModeStatus == OfflineSelectionProvider.SelectModeStatus.ENABLED) {
                        // An enabled season whose tiles are all selected is flagged and its alias
                        // added, so a later tap on the season deselects it.
                        if (selectedAllItemsInCollection(collection, selectedIds)) {
                            collection.isSelected = true
                            selectedIds.add(collection.alias!!)
                        } else {
                            collection.isSelected = selectedIds.any { id -> id == collection.alias }
                        }
                    } else {
                        // Outside ENABLED a null flag marks the item as not selectable.
                        collection.isSelected = null
                    }

                    collection.items().forEach {
                        val tile = it as VerticalContentTileItem
                        tile.isSelected = if (selectionModeStatus == OfflineSelectionProvider.SelectModeStatus.ENABLED) selectedIds.any { id -> id == tile.id } else null
                    }

                    return@map collection
                }
                ?.let { liveContent.value = it }

        // The size only differs when an alias was added above; republishing only then avoids an
        // extra selection event on each refresh.
        if (liveSelectedIds.value?.size != selectedIds.size) {
            liveSelectedIds.value = selectedIds
        }
    }

    /**
     * all() is true for an empty season, so a season without tiles counts as fully selected.
     */
    fun selectedAllItemsInCollection(collectionItem: BaseCollectionItem.ContentCollectionItem, selectedIds: Set<String>) =
            collectionItem.items().map { (it as VerticalContentTileItem).id }.all { selectedIds.contains(it) }

    /**
     * The tiles are used both as the ContentCollection elements and as the collection's own items
     * through add; the zero ids and empty strings fill fields this screen does not read.
     */
    fun getCollection(data: Pair<OfflineSeason, List<VerticalOfflineTile>>, isSelected: Boolean?) =
            BaseCollectionItem.ContentCollectionItem(
                            0,
                            data.first.id,
                            "",
                            data.first.name,
                            null,
                            CollectionStyle.common,
                            "",
                            ContentCollection(
                                    0,
                                    data.first.name,
                                    data.second as List<ICollectionElement>,
                                    data.second.size)
                    ).apply {
                        this.isSelected = isSelected
                        add(data.second)
                    }
}
