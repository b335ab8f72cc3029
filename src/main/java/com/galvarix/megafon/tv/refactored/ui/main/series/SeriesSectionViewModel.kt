/*
 * Drives the series catalog section, showing either a collection view loaded by the base class or
 * a paged tile list loaded through LoadSeriesUseCase, and publishes what to show through
 * liveSectionItems. initialize must run first: it subscribes to history, favorites and payment
 * changes, registers an event bus observer, sets up a debounced filter trigger and then builds the
 * first filter. A filter change flows from createFilterSet to applyFilter, which picks viewType
 * and pushes to the debounced subject, which calls loadContent. viewType is shared state: once
 * collections come back empty it becomes FORCE_TILES, and after that filters drop the view mode
 * and applyFilter stops switching modes.
 */
package com.galvarix.megafon.tv.refactored.ui.main.series

import androidx.lifecycle.MediatorLiveData
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadSeriesUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.SeriesFilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.CatalogSectionViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SeriesSectionViewModel(
        private val historyRepository: IHistoryRepository,
        private val favoritesRepository: IFavoritesRepository,
        private val paymentRepository: IPaymentRepository,
        private val loadSeriesUseCase: LoadSeriesUseCase,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        contentRepository: ContentRepository,
        offersInteractor: PersonalOffersInteractor)
    : CatalogSectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor, "series") {

    companion object {
        /**
         * Page size sent with every tile-list request; offsets are supplied by callers.
         */
        private const val LIMIT = 14
    }

    /**
     * Set while a tile-list request is running, so overlapping calls are either dropped or queued.
     */
    private var isLoading = false
    /**
     * Null means no reload is queued; otherwise it holds the shimmer flag to use for the queued
     * first-page reload.
     */
    private var pendingReload: Boolean? = null
    val liveSectionItems = MediatorLiveData<List<ViewItem>>()

    val liveFilter = liveDataOf<SeriesFilterSet>()
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()
    val liveProfileUpdatedEvent = liveBehaviorEventOf<UserProfileManager.UserProfileUpdatedEvent>()

    var viewType = ViewType.COLLECTION
        private set
    private var userEventObserver: Any? = null
    /**
     * Lets bursts of applyFilter calls within 100 ms collapse into a single load.
     */
    private val applyFilterSubject = PublishSubject.create<Unit>()

    fun initialize(filterString: String?) {
        initialized = true
        addDisposable(applyFilterSubject
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadContent(true) }), "applyFilter")

        addDisposable(historyRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveUpdateContentEvent.value = Unit
                }), "historyUpdated")

        addDisposable(favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateFavorites(it) }), "favorites")

        addDisposable(paymentRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveUpdateContentEvent.value = Unit
                }), "paymentsUpdate")

        // Kept in a field so onCleared can unregister the same instance.
        userEventObserver = object {
            @Subscribe
            fun onUserTypeChanged(event: UserTypeChangedEvent) {
                // Rebuilds the filter from the current query string, so the user's selections
                // survive the change.
                createFilterSet(liveFilter.value?.queryString)
            }

            @Subscribe
            fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) {
                liveProfileUpdatedEvent.value = event
            }
        }
        EventBusProvider.getInstance().register(userEventObserver)

        // The liveContent source is attached before the first filter triggers a load, so the first
        // result is seen.
        initSectionItems()
        createFilterSet(filterString)
    }

    override fun onCleared() {
        super.onCleared()
        // Null when initialize was never called, so nothing is unregistered.
        userEventObserver?.let {
            EventBusProvider.getInstance().unregister(it)
        }
    }

    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        // Only COLLECTION uses the base loader; TILES and FORCE_TILES reload the first page of the
        // tile list, and resetScrollPosition is not passed on in that branch.
        if (viewType == ViewType.COLLECTION) {
            super.loadContent(showShimmer, resetScrollPosition)
        } else {
            loadSeriesList(0, showShimmer)
        }
    }

    fun applyFilter(filterSet: FilterSet) {
        if (viewType != ViewType.FORCE_TILES) {
            // Requires liveFilter to be set; createFilterSet assigns it before calling here.
            // Example: an empty filter with view_mode COLLECTIONS gives COLLECTION, while any
            // non-empty filter gives TILES.
            val viewModeType = if (ViewModeFilter.ViewMode.COLLECTIONS.name == liveFilter.value!!.queryMap["view_mode"])
                ViewType.COLLECTION
            else
                ViewType.TILES
            viewType = if (!filterSet.isEmpty)
                ViewType.TILES
            else
                viewModeType
        }
        applyFilterSubject.onNext(Unit)
    }

    fun loadSeriesList(offset: Int = 0, showShimmer: Boolean = false) {
        // Only one page request at a time; a later page asked meanwhile is dropped, a first-page
        // reload is queued. doFinally clears the flag on success, error and disposal alike.
        if (isLoading) {
            // Example: while a load runs, calls with (0, false) then (0, true) leave pendingReload
            // true, because the OR keeps any earlier shimmer request.
            if (offset == 0) pendingReload = showShimmer || pendingReload == true
            return
        }

        if (offset == 0) {
            if (showShimmer)
                liveShimmerProgress.value = true
        } else
            liveContent.value?.let {
                liveContent.value = it.addProgress()
            }

        isLoading = true
        addDisposable(loadSeriesUseCase.execute(LoadSeriesUseCase.Params.forParams(LIMIT, offset, liveFilter.value?.queryMap
                        ?: mapOf()))
                .doAfterTerminate { pendingReload?.let { pendingReload = null; loadSeriesList(0, it) } }
                .doFinally { isLoading = false }
                .subscribe(
                        {
                            liveShimmerProgress.value = false
                            val contentItems = mutableListOf<VerticalContentTileItem>()

                            // Items that are not ContentViewModel, or that fromContentViewModel
                            // maps to null, are left out; map is used only to add to contentItems.
                            it.filterIsInstance<ContentViewModel<*>>()
                                    .mapNotNull { VerticalContentTileItem.fromContentViewModel(it) }
                                    .map(contentItems::add)

                            // The first page replaces the list; a later page strips the progress
                            // item and appends. If liveContent is null, that page is dropped.
                            if (offset == 0) {
                                liveContent.value = contentItems
                            } else {
                                liveContent.value?.let {
                                    liveContent.value = it.removeProgress() + contentItems
                                }
                            }
                        },
                        {
                            Timber.e(it)
                            liveShimmerProgress.value = false
                            // On a first-page error the previous list stays as it was and only the
                            // shimmer is hidden.
                            if (offset != 0)
                                liveContent.value?.let {
                                    liveContent.value = it.removeProgress()
                                }
                        }
                ), "loadContent")
    }

    fun createFilterSet(filterQueryString: String? = null) {
        // In FORCE_TILES the filter set is built without the view-mode option.
        val filterSet = SeriesFilterSet(withViewMode = viewType != ViewType.FORCE_TILES)

        // Detaches listeners from the filter being replaced so it no longer reacts to changes.
        liveFilter.value?.clearOnChangeListeners()

        filterQueryString?.let(filterSet::setFromQueryString)
        liveFilter.value = filterSet

        applyFilter(filterSet)
    }

    fun initSectionItems() {
        liveSectionItems.addSource(liveContent) { content ->
            // No collections to show: switch to tiles for good and reload
            if (viewType == ViewType.COLLECTION && content.isEmpty()) {
                // Because this is now FORCE_TILES, createFilterSet leaves viewType alone and the
                // reload goes through loadSeriesList.
                viewType = ViewType.FORCE_TILES
                createFilterSet()
                loadContent()
            } else {
                // Any other content, including an empty tile list, is passed through unchanged.
                liveSectionItems.value = content
            }
        }
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        liveSectionItems.value?.let {
            // A null or empty result from the base helper leaves the current items unchanged.
            updateFavorites(it, favoritesIds)?.run {
                if (isNotEmpty())
                    liveSectionItems.value = this
            }
        }
    }

    /**
     * FORCE_TILES differs from TILES only in that applyFilter never changes it and filters omit
     * the view mode.
     */
    enum class ViewType {
        COLLECTION,
        TILES,
        FORCE_TILES
    }
}
