/*
 * Shows the offline series as a list that starts with a collection header, with a selection mode
 * for deleting entries. loadContent subscribes to the repository's series stream and turns each
 * series into an item flagged with the current selection state. It then publishes the header plus
 * the items to contentLive, and whether the list is empty drives selectionModeStatus.
 * selectionData is the record of what is selected. Every toggle updates it first and then mirrors
 * the result into the item flags, firing list or toolbar events so the screen redraws.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class OfflineSeriesListViewModel(
    private val offlineRepository: OfflineRepository,
    private val offlineInteractor: OfflineInteractor,
    userProfileManager: UserProfileManager,
    startInManagementMode: Boolean
) : WatchDetailedViewModel(userProfileManager),
    OfflineSelectionProvider {

    val contentLive: MutableLiveData<List<SelectionModeItem>> = liveDataOf()
    private val selectModeStatusLive: MutableLiveData<SelectModeStatus> = liveDataOf()
    val toolbarUpdateEvent: SingleLiveEvent2<Unit> = liveEventOf()
    val listUpdateEvent: SingleLiveEvent2<Unit> = liveEventOf()

    override val selectionData = OfflineSelectionData()

    /**
     * Setting the same value does nothing. Entering ENABLED clears any earlier selection so the
     * mode always starts empty. Any real change re-applies the flags to the current items and
     * refreshes the toolbar.
     */
    var selectionModeStatus: SelectModeStatus = SelectModeStatus.DISABLED
        set(value) {
            if (field == value) return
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
     * The status is set before the first load, so items built in loadContent already carry the
     * enabled selection mode.
     */
    init {
        if (startInManagementMode) {
            selectionModeStatus = SelectModeStatus.ENABLED
        }
        loadContent()
    }

    fun toggleItemSelection(item: OfflineSeriesItem): Boolean {
        // When selectionData refuses the toggle, no flags change, no events fire, and false is
        // returned.
        return if (selectionData.toggleItemSelection(item)) {
            item.isSelected = !item.isSelected
            // The first element is the collection header
            contentLive.value = contentLive.value?.apply {
                get(0).isSelected = selectionData.isAllItemsSelected
            }
            listUpdateEvent.value = Unit
            toolbarUpdateEvent.value = Unit
            true
        } else {
            false
        }
    }

    fun toggleItemSelection(collection: CollectionHeader): Boolean {
        // The header flips select-all to the opposite of its own flag and always reports the
        // toggle as handled.
        changeSelectAll(!collection.isSelected)
        toolbarUpdateEvent.value = Unit
        return true
    }

    fun deleteSelected() {
        // Only the selected set is passed, keyed as series. The shown list is not edited here, so
        // new content arrives only through the stream observed in loadContent.
        offlineInteractor.deleteContent(mapOf(ContentKind.Series to selectionData.selectedItemsSet))
        selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
    }

    fun loadContent() {
        // Mapping runs on the io scheduler and the result is reversed: an emission of [A, B, C]
        // becomes the header followed by C, B, A.
        val disposable: Disposable = this.offlineRepository.observeSeriesWithOffline()
            .map { list ->
                list.map { series: OfflineSeries ->
                    series.toOfflineSeriesItem().also { item ->
                        item.setSelectionMode(isSelectionModeEnabled, selectionData.isSelectedItem(item))
                    }
                }.reversed()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                selectionData.setKnownItems(list)
                // The header is added only for a non-empty list, and its checked state is read
                // after setKnownItems has recorded the new items.
                contentLive.value =
                    if (list.isNotEmpty()) {
                        listOf<SelectionModeItem>(
                            CollectionHeader(
                                selectionData.isAllItemsSelected,
                                isSelectionModeEnabled,
                                0,
                                ResHelper.getString(R.string.offline_series)
                            )
                        ) + list
                    } else {
                        listOf()
                    }
                if (list.isEmpty()) {
                    selectionModeStatus = SelectModeStatus.DISABLED
                } else if (selectionModeStatus == SelectModeStatus.DISABLED) {
                    selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
                }
            }, {
                e ->
                Timber.e(e)
                // A stream error leaves the current list in place but turns selection off.
                selectionModeStatus = SelectModeStatus.DISABLED
            })
        addDisposable(disposable, "loadContent")
    }

    fun updateContentList() {
        // The header is a SelectionModeItem too, so it receives the mode and selection flags as
        // well.
        contentLive.value?.forEach {
            it.setSelectionMode(isSelectionModeEnabled, selectionData.isSelectedItem(it))
        }
        listUpdateEvent.value = Unit
    }

    fun changeSelectAll(isSelect: Boolean) {
        if (isSelect) {
            selectionData.selectAll()
        } else {
            selectionData.deselectAll()
        }
        // The same list is reassigned after its flags are changed so that observers of contentLive
        // are notified.
        contentLive.value = contentLive.value?.onEach {
            it.isSelected = isSelect
        }
    }
}
