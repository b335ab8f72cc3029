/*
 * Drives a paged screen of one watch-history collection, with a management mode for selecting and
 * deleting entries. Pages of LIMIT items come through loadEntities and are appended to
 * liveLoadedCollection, and each page rebuilds liveViewItems as a header followed by tiles.
 * Selected history ids live in liveSelectedIds, where the header's own id stands for select-all.
 * wasSelectedAll and allEntitiesLoaded let selectedCount and removeHistory count pages not yet
 * loaded as selected. Favorite flags from the repository subject are written into the loaded
 * items, and callers start with loadContentWithProgress, then call loadNextPage as the list
 * scrolls.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.content.IFavorite
import com.galvarix.megafon.tv.refactored.domain.interactor.DeleteHistoryUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetOwnershipStatusUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadCollectionDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter.CollectionHeader
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * userProfileManager only goes to the parent and favoritesRepository is only used in init;
 * collectionIdOrAlias and refScreen go into every loadEntities call made here.
 */
class HistoryDetailedViewModel(
	userProfileManager: UserProfileManager,
	favoritesRepository: IFavoritesRepository,
	private val loadCollectionDetailsUseCase: LoadCollectionDetailsUseCase,
	private val deleteHistoryUseCase: DeleteHistoryUseCase,
	private val getOwnershipStatusUseCase: GetOwnershipStatusUseCase,
	private val collectionIdOrAlias: String,
	private val refScreen: String
) : WatchDetailedViewModel(userProfileManager) {

	/**
	 * Set once a page comes back shorter than LIMIT, which stops loadNextPage; only
	 * loadContentWithProgress resets it.
	 */
	private var allEntitiesLoaded = false
	/**
	 * Set before each request and cleared in doFinally, so a loadNextPage call made while a page
	 * is in flight is ignored.
	 */
	private var isLoading = false
	/**
	 * Turned on by selecting the header and kept through later single deselections, so
	 * selectedCount can still count unloaded pages as selected.
	 */
	private var wasSelectedAll: Boolean = false
	val liveViewItems = MediatorLiveData<List<ViewItem>>()
	private val liveEventListUpdate = SingleLiveEvent2<Unit>()
	val liveLoadedCollection: MutableLiveData<ContentCollection> = liveDataOf()
	val liveRemoveItemsEvent: SingleLiveEvent2<Unit> = liveEventOf()
	val liveSelectedIds: SingleLiveEvent2<Set<String>> = liveEventOf()
	val liveShimmerProgress = liveDataOf(false)
	/**
	 * Eleven placeholder rows shown before data arrives: an empty header and ten PreloadItem
	 * entries.
	 */
	val livePreloadItems: MutableLiveData<List<ViewItem>> = liveDataOf(
		mutableListOf<ViewItem>().apply {
			add(CollectionHeader(id = 0, header = ""))
			addAll(List(10) { PreloadItem() })
		}
	)

	/**
	 * A getter, so it reads liveManagementMode only when called and never sees it uninitialized
	 * despite being declared first; false while no value is set.
	 */
	val isManagementMode get() = liveManagementMode.value ?: false
	val liveManagementMode: SingleLiveEvent2<Boolean> = liveEventOf(false)

	// If the header isn't selected after a select-all, the deselected loaded items are subtracted from the total
	val selectedCount: Int
		get() = liveSelectedIds.value?.let { selectedIds ->
			val headerId = liveLoadedCollection.value?.id?.toString()
			// Worked case: total 50, 20 loaded, select-all then 3 tiles deselected leaves 17 ids
			// and no header, so the count is 50 - (20 - 17) = 47. With the header still selected
			// it is the full 50, and once every page is loaded it is just the set size.
			var loadedSize = liveLoadedCollection.value?.totalItemsCount ?: selectedIds.size
			val isSelectAll = selectedIds.any { it == headerId }
			if (!isSelectAll) {
				if (allEntitiesLoaded) return selectedIds.size
				if (wasSelectedAll) {
					loadedSize -= ((liveLoadedCollection.value?.items?.size ?: 0) - selectedIds.size)
				} else {
					return selectedIds.size
				}
			}
			loadedSize
		} ?: 0

	init {
		favoritesRepository.subject()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ favorites ->
				updateFavorites(favorites)
			}, {})
			.let { addDisposable(it, "favorites") }
	}

	/**
	 * The next offset is the number of items already merged into liveLoadedCollection.
	 */
	fun loadNextPage() {
		if (isLoading || allEntitiesLoaded) {
			return
		}
		loadEntitiesPage(limit = LIMIT, offset = liveLoadedCollection.value?.items?.size ?: 0)
	}

	/**
	 * Emptying the current items in place makes the merge in loadEntitiesPage start from nothing,
	 * and offset 0 shows the shimmer instead of a LoadingItem.
	 */
	fun loadContentWithProgress() {
		allEntitiesLoaded = false
		liveLoadedCollection.value?.items = emptyList()
		loadEntitiesPage(limit = LIMIT, offset = 0)
	}

	/**
	 * A null argument flips the current mode; a value sets it.
	 */
	fun updateManagementMode(isManagementMode: Boolean? = null) {
		liveManagementMode.value = isManagementMode ?: !(liveManagementMode.value ?: false)
	}

	/**
	 * Tiles get isSelected null outside management mode and true or false inside it; the header's
	 * isInSelectionMode follows the mode.
	 */
	fun updateManagementItems(isManagementMode: Boolean) {
		if (!isManagementMode) {
			// Leaving management mode drops the whole selection, a select-all included.
			liveSelectedIds.value = emptySet()
			wasSelectedAll = false
		}
		liveViewItems.value?.let { viewItems ->
			viewItems.forEach { item ->
				if (liveSelectedIds.value.isNullOrEmpty()) {
					when (item) {
						is VerticalContentTileItem -> item.isSelected = if (isManagementMode) false else null
						is CollectionHeader -> {
							item.isInSelectionMode = isManagementMode
							item.isSelected = false
						}
						else -> Unit
					}
				} else {
					val copySelectedIds = liveSelectedIds.value?.toMutableSet()
					when (item) {
						is VerticalContentTileItem -> item.isSelected = if (isManagementMode) copySelectedIds?.contains(item.getHistoryId()) ?: false else null
						is CollectionHeader -> {
							item.isInSelectionMode = isManagementMode
							item.isSelected = copySelectedIds?.contains(item.id.toString()) ?: false
						}
						else -> Unit
					}
				}
			}
			// The items are changed in place, so the same list is assigned again to notify
			// observers.
			liveViewItems.value = viewItems
		}
	}

	/**
	 * Tapping an already selected header clears the whole selection; otherwise every shown tile id
	 * and the header id are added.
	 */
	fun toggleSelection(collection: CollectionHeader) {
		FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.HistoryEditing.name, null)
		val newSelectedSet = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
		if (newSelectedSet.contains(collection.id.toString()))  {
			newSelectedSet.clear()
			wasSelectedAll = false
		} else {
			wasSelectedAll = true
			// Only shown items are added here; unloaded pages are covered by wasSelectedAll.
			liveViewItems.value?.mapNotNull {
				when (it) {
					is VerticalContentTileItem -> it.getHistoryId()
					is CollectionHeader -> it.id.toString()
					else -> null
				}
			}?.let{
				val idsToSelect = it
				newSelectedSet.addAll(idsToSelect)
			}
		}
		updateSelections(newSelectedSet)
	}

	fun toggleSelection(item: VerticalContentTileItem) {
		FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.HistoryEditing.name, null)
		val newSelectedSet = liveSelectedIds.value?.toMutableSet() ?: mutableSetOf()
		val id = item.getHistoryId()
		if (newSelectedSet.isNotEmpty() && newSelectedSet.contains(id)) {
			newSelectedSet.remove(id)
		} else {
			newSelectedSet.add(id)
		}
		// Relies on the first view item being the header, which loadEntitiesPage puts first
		// whenever the collection is not empty.
		liveViewItems.value?.let { items ->
			val headerId = (items[0] as CollectionHeader).id.toString()
			// items.size - 1 is the tile count. With 20 tiles, selecting the 20th gives 20 ids and
			// the header is added; deselecting one from 20 tiles plus header also gives 20, and
			// then the header is removed, leaving 19.
			if ((items.size - 1) == newSelectedSet.size) {
				if (newSelectedSet.contains(headerId)) {
					newSelectedSet.remove(headerId)
				} else {
					newSelectedSet.add(headerId)
				}
			} else {
				newSelectedSet.remove(headerId)
			}
		}
		updateSelections(newSelectedSet)
	}

	/**
	 * Replaces the selection and copies it onto every tile and the header.
	 */
	fun updateSelections(selectedIdsUpdate: Set<String>) {
		liveSelectedIds.value = selectedIdsUpdate
		liveViewItems.value?.let { viewItems ->
			viewItems.forEach {
				when (it) {
					is VerticalContentTileItem -> it.isSelected = selectedIdsUpdate.contains(it.getHistoryId())
					is CollectionHeader -> it.isSelected = selectedIdsUpdate.contains(it.id.toString())
					else -> Unit
				}
			}
			liveViewItems.value = viewItems
		}
	}

	fun removeHistory() {
		liveViewItems.value?.let { viewItems ->
			val isAllSelected = viewItems.size == liveSelectedIds.value?.size
			// With all selected, only the collection id is sent; otherwise the selected ids go as
			// a comma-joined package_ids value.
			val collectionId = if(isAllSelected) (viewItems[0] as CollectionHeader).id else null
			val newSelectedSet = if(isAllSelected) emptyList<String>() else liveSelectedIds.value?.toList() ?: emptyList()
			val hashMap = HashMap<String, String>().apply {
				collectionId?.let { put("collection_ids", "$collectionId") }
				if (newSelectedSet.isNotEmpty()) {
					put("package_ids", "${newSelectedSet.joinToString(",")}")
				}
			}

			// Nothing selected means no request.
			if (hashMap.isEmpty()) {
				return
			}

			// After a select-all, the items of pages not loaded yet count as selected (see
			// selectedCount), so they are fetched and their ids sent with the selected ones.
			val loadedSize = liveLoadedCollection.value?.items?.size ?: 0
			// Example: total 50, 20 loaded, 17 selected after a select-all gives selectedCount 47
			// > 17, so the remaining 30 items are fetched from offset 20.
			val unloadedIds = if (!isAllSelected && selectedCount > newSelectedSet.size)
				loadEntities(collectionIdOrAlias, refScreen, (liveLoadedCollection.value?.totalItemsCount ?: 0) - loadedSize, loadedSize)
					.map { it.toCollectionItem().items().filterIsInstance<VerticalContentTileItem>().map { tile -> tile.getHistoryId() } }
			else Observable.just(emptyList())

			// The fetched ids are added to package_ids before the delete call; on success the
			// remove event fires and the list reloads from offset 0, while errors are only logged.
			unloadedIds.flatMapSingle { ids ->
				if (ids.isNotEmpty()) hashMap["package_ids"] = (newSelectedSet + ids).joinToString(",")
				deleteHistoryUseCase.execute(hashMap)
			}.subscribe({
					liveRemoveItemsEvent.value = Unit
					loadContentWithProgress()
				}, {
					Timber.e(it)
				}).let {
					addDisposable(it, "deleteHistory")
				}
		}
	}

	fun loadEntitiesPage(limit: Int, offset: Int) {
		// Paging shows one LoadingItem at the end of the list; a first load shows the shimmer
		// instead.
		if (offset > 0) {
			liveViewItems.value = liveViewItems.value?.toMutableList()?.apply {
				if (liveViewItems.value?.none { it is LoadingItem } == true) {
					add(LoadingItem())
				}
			}
		} else {
			liveShimmerProgress.value = true
		}

		isLoading = true
		loadEntities(collectionIdOrAlias, refScreen, limit, offset)
			.doFinally { isLoading = false }
			.subscribe({ collection ->

				if (collection.getItems().size < LIMIT) {
					allEntitiesLoaded = true
				}
				// The new collection object takes all items loaded so far plus this page, so
				// liveLoadedCollection always holds the whole loaded list.
				collection.items = (liveLoadedCollection.value?.items?.toMutableList()
					?: mutableListOf()).apply { addAll(collection.items) }

				liveLoadedCollection.value = collection
				liveShimmerProgress.value = false
				liveLoadedCollection.value?.let { contentCollection ->
					val resultItemArray = mutableListOf<ViewItem>()
					// An empty collection produces an empty list with no header.
					if (!contentCollection.isEmpty()) {
						val header =
							CollectionHeader(id = contentCollection.id, header = contentCollection.name)
						resultItemArray.add(header)

						if (isManagementMode) {
							// Under an active select-all, tiles of the new page join the
							// selection; ids already shown are skipped so deselected ones stay
							// deselected.
							if (liveSelectedIds.value?.any { it == contentCollection.id.toString() } == true || wasSelectedAll) {
								val items = contentCollection.toCollectionItem().items()
								val shownIds = liveViewItems.value
									?.filterIsInstance<VerticalContentTileItem>()
									?.map { shown -> shown.getHistoryId() }
									?.toSet() ?: emptySet()
								items.forEach {
									if (it is VerticalContentTileItem && it.getHistoryId() !in shownIds) liveSelectedIds.value =
										liveSelectedIds.value?.toMutableSet()?.apply {
											add(it.getHistoryId())
										}
								}
								resultItemArray.addAll(items)
							} else {
								resultItemArray.addAll(contentCollection.toCollectionItem().items())
							}
						} else {
							resultItemArray.addAll(contentCollection.toCollectionItem().items())
						}
					}
					// A fresh list, so any LoadingItem from paging is dropped.
					liveViewItems.value = resultItemArray
					// Re-applies mode and selection flags to the rebuilt items.
					updateManagementItems(isManagementMode)
				}
			}, {
				liveShimmerProgress.value = false
			})
			.let { addDisposable(it, TASK_ID_LOAD_COLLECTION) }
	}

	/**
	 * Used both for paging and by removeHistory to fetch unloaded items; the third request
	 * parameter is always null here.
	 */
	fun loadEntities(
		collectionIdOrAlias: String,
		screen: String,
		limit: Int,
		offset: Int
	): Observable<ContentCollection> =
		loadCollectionDetailsUseCase.execute(
			LoadCollectionDetailsUseCase.Params.forParams(
				collectionIdOrAlias,
				screen,
				null,
				limit,
				offset
			)
		)

	/**
	 * Only items implementing IFavorite whose id is in the map change; a false entry clears the
	 * flag.
	 */
	fun updateFavorites(favoritesIds: Map<String, Boolean>) {
		liveLoadedCollection.value?.let { loadedCollection ->
			loadedCollection.items.forEach {
				if (it is IFavorite) {
					val id = it.id
					if (favoritesIds.containsKey(id)) {
						val isFavorite = favoritesIds[id]!!
						it.setFavorite(isFavorite)
					}
				}

			}

			// Fires even when no item changed.
			liveEventListUpdate.value = Unit
		}
	}

	companion object {
		/**
		 * Page size, and also the threshold below which a page counts as the last one.
		 */
		private const val LIMIT = 20
		private const val TASK_ID_LOAD_COLLECTION = "task_id_load_collection"
	}
}
