/*
 * Shows downloaded movies as a selectable list and runs a selection (management) mode over it.
 * loadContent maps each repository emission to OfflineMovieItem rows in reverse order and
 * publishes them, led by a CollectionHeader, through contentLive. OfflineSelectionData holds the
 * selected ids and is reconciled with every new list. Mode changes go through the
 * selectionModeStatus setter, which re-flags the current rows and fires toolbarUpdateEvent.
 * listUpdateEvent tells the view to redraw rows that were changed in place. deleteSelected hands
 * the selected ids to the interactor and leaves the mode.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter.CollectionHeader
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider.SelectModeStatus
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.SelectionModeItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OfflineMoviesListViewModel(
    private val offlineRepository: OfflineRepository,
    private val offlineInteractor: OfflineInteractor,
    userProfileManager: UserProfileManager,
    startInManagementMode: Boolean,
) : WatchDetailedViewModel(userProfileManager),
    OfflineSelectionProvider {

    val selectModeStatusLive = liveDataOf<SelectModeStatus>()

    override val selectionData = OfflineSelectionData()

    val contentLive = liveDataOf<List<SelectionModeItem>>()

    val toolbarUpdateEvent = liveEventOf<Unit>()
    val listUpdateEvent = liveEventOf<Unit>()
    /**
     * Repeated values are ignored. Entering ENABLED clears any earlier selection so the mode
     * starts empty. Every change then re-flags the existing rows and notifies the toolbar.
     */
    var selectionModeStatus = SelectModeStatus.DISABLED
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value == SelectModeStatus.ENABLED) {
                selectionData.deselectAll()
            }
            updateContentList()
            toolbarUpdateEvent.value = Unit
        }
    override val isSelectionModeEnabled: Boolean
        get() = selectionModeStatus == SelectModeStatus.ENABLED

    /**
     * The mode is set before loadContent subscribes, so the mapping sees the enabled state. The
     * success handler only promotes DISABLED, so ENABLED survives a non-empty first load, while an
     * empty load resets it to DISABLED.
     */
    init {
        if (startInManagementMode) {
            selectionModeStatus = SelectModeStatus.ENABLED
        }
        loadContent()
    }

    fun onOfflineAssetClicked(offlineAsset: OfflineVideoAsset) {
        offlineInteractor.onAssetClicked(offlineAsset)
    }

    /**
     * Returns false when the item has no key or its key is not in the current list. Otherwise it
     * flips the row flag and recomputes the header flag. For example, with 3 rows of which 2 are
     * selected, selecting the third checks the header. Reassigning the same list re-notifies
     * contentLive observers.
     */
    fun toggleItemSelection(item: OfflineMovieItem): Boolean {
        if (selectionData.toggleItemSelection(item)) {
            item.isSelected = !item.isSelected
            // index 0 holds the collection header
            contentLive.value?.also { list ->
                list[0].isSelected = selectionData.isAllItemsSelected
            }.also {
                contentLive.value = it
            }
            listUpdateEvent.value = Unit
            toolbarUpdateEvent.value = Unit
            return true
        }
        return false
    }

    /**
     * An unchecked header selects every row and a checked one clears them all. It always returns
     * true.
     */
    fun toggleItemSelection(collection: CollectionHeader): Boolean {
        changeSelectAll(!collection.isSelected)
        toolbarUpdateEvent.value = Unit
        return true
    }

    /**
     * The selected ids are sent under ContentKind.Film. Switching to CAN_BE_ENABLED does not clear
     * them; they are dropped when a later list no longer contains them, or when the mode is
     * entered again.
     */
    fun deleteSelected() {
        offlineInteractor.deleteContent(
            mapOf(
                ContentKind.Film to selectionData.selectedItemsSet
            )
        )
        selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
    }

    /**
     * The mapping runs on the io scheduler and reads the mode and selection there. reversed() puts
     * the repository's last entry first. Results are delivered on the main thread.
     */
    private fun loadContent() {
        offlineRepository.observeMoviesWithOffline()
            .map { list ->
                list.map {
                    it.toOfflineMovieItem().apply {
                        setSelectionMode(isSelectionModeEnabled, selectionData.isSelectedItem(this))
                    }
                }.reversed()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                selectionData.setKnownItems(list)
                contentLive.value = mutableListOf<SelectionModeItem>().apply {
                    if (list.isNotEmpty()) {
                        add(
                            CollectionHeader(
                                selectionData.isAllItemsSelected,
                                isSelectionModeEnabled,
                                0,
                                ResHelper.getString(R.string.offline_movies)
                            )
                        )
                        addAll(list)
                    }
                }
                // An empty list forces DISABLED. A non-empty one only lifts DISABLED to
                // CAN_BE_ENABLED, and leaves ENABLED and CAN_BE_ENABLED as they are.
                if (list.isEmpty()) {
                    selectionModeStatus = SelectModeStatus.DISABLED
                } else {
                    if (selectionModeStatus == SelectModeStatus.DISABLED) {
                        selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
                    }
                }
            }, {
                // The error is logged and the mode disabled; contentLive keeps its last value.
                Timber.e(it)
                selectionModeStatus = SelectModeStatus.DISABLED
            })
            .addDisposable("loadContent")
    }

    /**
     * The header is included too: getSelectableItemKey has no case for CollectionHeader, so it is
     * always passed false here.
     */
    private fun updateContentList() {
        contentLive.value?.let { list ->
            list.forEach {
                it.setSelectionMode(isSelectionModeEnabled, selectionData.isSelectedItem(it))
            }
        }
        listUpdateEvent.value = Unit
    }

    /**
     * Every element, header included, gets the new flag. This method fires neither listUpdateEvent
     * nor toolbarUpdateEvent itself.
     */
    fun changeSelectAll(isSelect: Boolean) {
        if (isSelect) {
            selectionData.selectAll()
        } else {
            selectionData.deselectAll()
        }
        contentLive.value?.also {
            it.forEach { item ->
                item.isSelected = isSelect
            }
        }.also {
            contentLive.value = it
        }
    }
}
