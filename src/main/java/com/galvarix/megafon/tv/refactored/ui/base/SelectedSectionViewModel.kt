/*
 * Tracks a multi-selection over a section's collections and their tiles for a management mode. It
 * keeps the selected ids in a single event and mirrors them onto each item's isSelected flag.
 * Section items come from liveContent through the mediator set up at construction. The two
 * updateSelections overloads toggle one tile or a whole collection, and updateManagement resets
 * the flags when the mode changes. Each change edits item objects in place, then reassigns the
 * same list so observers are notified.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.utils.list.ViewItem

open class SelectedSectionViewModel(
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor
) : SectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor) {

    /**
     * Holds the list taken from liveContent; wherever selection changes, its elements are cast to
     * ContentCollectionItem and their children to VerticalContentTileItem.
     */
    val liveSectionItems = MediatorLiveData<List<ViewItem>>()
    /**
     * One set mixes selected tile ids with fully selected collection ids, the latter stored as
     * collection.id.toString(); a null value is treated as empty.
     */
    val liveSelectedIds = liveEventOf<Set<String>>()
    var isManagementMode: Boolean = false

    init {
        initSectionItems()
    }

    fun updateManagement(isManagementMode: Boolean) {
        this.isManagementMode = isManagementMode
        if (!isManagementMode) {
            liveSelectedIds.value = setOf()
        }
        liveSectionItems.value?.forEach {
            val collection = it as BaseCollectionItem.ContentCollectionItem
            // In management mode every flag becomes false, and outside it every flag becomes null,
            // for collections and tiles alike.
            collection.isSelected = if (isManagementMode) false else null
            collection.items().forEach {
                val item = it as VerticalContentTileItem
                item.isSelected = if (isManagementMode) false else null
            }
        }
        // Reassigning the same list re-emits it, because the flags were changed in place and no
        // new value was set.
        liveSectionItems.value?.let { liveSectionItems.value = it }
    }

    open fun updateSelections(item: VerticalContentTileItem) {
        // Falls back to the content kind's ordinal when the tile has no collectionId, so a tile
        // with a null collectionId and kind ordinal 2 is tied to collection id "2".
        val verticalContentId = item.collectionId
            ?: item.data.content.kind.ordinal
        val collectionId = verticalContentId.toString()

        val selectedIds = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        if (selectedIds.any { it == item.id }) {
            selectedIds.remove(item.id)
            // the collection is no longer selected as a whole
            if (selectedIds.any { it == collectionId }) {
                selectedIds.remove(collectionId)
            }
        } else {
            selectedIds.add(item.id)
        }
        liveSectionItems.value?.forEach {
            val collection = it as BaseCollectionItem.ContentCollectionItem
            // A collection whose every tile id is in the set is marked selected and its id is
            // added; for example, with tiles "a" and "b" both selected, the collection becomes
            // selected without being chosen directly.
            if (selectedAllItemsInCollection(collection, selectedIds)) {
                collection.isSelected = true
                selectedIds.add(collection.id.toString())
            } else {
                collection.isSelected = selectedIds.any { it == collection.id.toString() }
            }
            collection.items().forEach {
                val item = it as VerticalContentTileItem
                item.isSelected = selectedIds.any { it == item.id }
            }
        }
        liveSectionItems.value?.let { liveSectionItems.value = it }
        // Published after the flags are set, so the set includes any collection ids added in the
        // loop above.
        liveSelectedIds.value = selectedIds
    }

    fun updateSelections(item: BaseCollectionItem.ContentCollectionItem) {
        val selectedIds = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
        // The collection's own id decides the toggle: if present, it and all its tile ids are
        // removed, otherwise all of them are added.
        if (selectedIds.any { it == item.id.toString() }) {
            selectedIds.remove(item.id.toString())
            item.items().forEach {
                val item = it as VerticalContentTileItem
                selectedIds.remove(item.id)
            }
        } else {
            selectedIds.add(item.id.toString())
            item.items().forEach {
                val item = it as VerticalContentTileItem
                selectedIds.add(item.id)
            }
        }
        liveSelectedIds.value = selectedIds

        // Only the toggled collection's flags are refreshed, and its tiles copy the collection's
        // flag.
        liveSectionItems.value?.forEach {
            val currentCollection = it as BaseCollectionItem.ContentCollectionItem
            if (currentCollection.id == item.id) {
                currentCollection.isSelected = selectedIds.any { it == item.id.toString() }
                currentCollection.items().forEach {
                    val item = it as VerticalContentTileItem
                    item.isSelected = currentCollection.isSelected
                }
            }
        }
        liveSectionItems.value?.let { liveSectionItems.value = it }
    }

    private fun initSectionItems() {
        // Each new value of liveContent replaces the section items unchanged.
        liveSectionItems.addSource(liveContent) { viewItems -> liveSectionItems.value = viewItems }
    }

    private fun selectedAllItemsInCollection(
        collection: BaseCollectionItem.ContentCollectionItem,
        selectedIds: Set<String>
    ): Boolean {
        // A collection with no tiles counts as fully selected, because all() on an empty list
        // returns true.
        val ids = collection.items().map { (it as VerticalContentTileItem).id }
        return ids.all { selectedIds.contains(it) }
    }
}
