/*
 * Drives a movies catalog section that shows either collections, loaded by the base class, or a
 * paged list of tiles fetched from the content repository. initialize must run first: it wires
 * debounced filter changes, the history, favorites and payment streams and an event bus
 * subscriber, then builds the first filter set. applyFilter picks the view type and emits into a
 * subject whose debounced output calls loadContent. Results land in liveContent, which
 * liveSectionItems mirrors unless an empty collection view forces a switch to tiles. isLoading and
 * pendingReload keep tile loads from overlapping.
 */
package com.galvarix.megafon.tv.refactored.ui.main.movies

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.MoviesFilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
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

class MoviesSectionViewModel(
    private val historyRepository: IHistoryRepository,
    private val favoritesRepository: IFavoritesRepository,
    private val paymentRepository: IPaymentRepository,
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor
) : CatalogSectionViewModel(
    executionThread, postExecutionThread, contentRepository, offersInteractor, "films"
) {

    companion object

    /**
     * Keeps the anonymous event bus subscriber so onCleared can unregister that same instance.
     */
    private var userEventObserver: Any? = null

    val liveSectionItems = MediatorLiveData<List<ViewItem>>()
    val liveFilter = liveDataOf<MoviesFilterSet>()
    val liveUpdateContentEvent = liveBehaviorEventOf(Unit)
    val liveProfileUpdatedEvent = liveEventOf<UserProfileManager.UserProfileUpdatedEvent>()

    enum class ViewType { COLLECTION, TILES, FORCE_TILES }

    /**
     * FORCE_TILES is sticky: once set by the empty-collection fallback, applyFilter stops
     * recomputing the view type.
     */
    var viewType = ViewType.COLLECTION
        private set
    private val applyFilterSubject: PublishSubject<Unit> = PublishSubject.create()
    private var isLoading: Boolean = false
    /**
     * Null means no reload is queued; otherwise it holds whether the queued first-page reload
     * should show the shimmer.
     */
    private var pendingReload: Boolean? = null

    override fun onCleared() {
        super.onCleared()
        userEventObserver?.let { EventBusProvider.getInstance().unregister(it) }
    }

    fun initialize(filterString: String?) {
        initialized = true
        // The 100 ms debounce merges a burst of filter changes into one load, delivered on the
        // main thread.
        addDisposable(
            applyFilterSubject
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadContent(showShimmer = true) },
            "applyFilter"
        )
        val historyRepositoryDisposable = historyRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { liveUpdateContentEvent.value = Unit }
        addDisposable(historyRepositoryDisposable, "historyUpdated")
        val favoritesDisposable = favoritesRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateFavorites(it) }
        addDisposable(favoritesDisposable, "favorites")
        val paymentsDisposable = paymentRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { liveUpdateContentEvent.value = Unit }
        addDisposable(paymentsDisposable, "paymentsUpdate")
        // A user type change rebuilds the filter set from the current query string, which again
        // runs through applyFilter and a debounced reload.
        EventBusProvider.getInstance().register(object {
            @Subscribe fun onUserTypeChanged(event: UserTypeChangedEvent) { createFilterSet(liveFilter.value?.queryString) }
            @Subscribe fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) { liveProfileUpdatedEvent.value = event }
        }.also { userEventObserver = it })
        // The section items are wired to liveContent before the first filter set schedules a load.
        initSectionItems()
        createFilterSet(filterString)
    }

    /**
     * Both tile modes restart from offset 0, and resetScrollPosition is not passed to the tile
     * loader.
     */
    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        if (viewType == ViewType.COLLECTION) {
            super.loadContent(showShimmer, resetScrollPosition)
        } else {
            loadMoviesList(0, showShimmer)
        }
    }

    fun applyFilter(filterSet: FilterSet) {
        if (viewType != ViewType.FORCE_TILES) {
            // The !! requires a stored filter set; createFilterSet stores it before calling
            // applyFilter. Example: with view_mode set to the COLLECTIONS name and an empty filter
            // set, the result is COLLECTION; any non-empty filter set gives TILES.
            val newViewType = if (ViewModeFilter.ViewMode.COLLECTIONS.name == liveFilter.value!!.queryMap["view_mode"])
                ViewType.COLLECTION
            else
                ViewType.TILES

            viewType = if (!filterSet.isEmpty) {
                ViewType.TILES
            } else {
                newViewType
            }
        }
        applyFilterSubject.onNext(Unit)
    }

    fun loadMoviesList(offset: Int = 0, showShimmer: Boolean = false) {
        // A later page requested while a page is loading is dropped; a first-page reload is queued.
        if (isLoading) { if (offset == 0) pendingReload = showShimmer || pendingReload == true; return }
        // The first page shows the shimmer only on request; a later page appends a progress item
        // to the current list instead.
        if (offset == 0) { if (showShimmer) liveShimmerProgress.value = true }
        else { liveContent.value?.let { liveContent.value = it.addProgress() } }
        isLoading = true
        // Requests pages of 14 items, with an empty query map when no filter is set. doFinally
        // clears isLoading before doAfterTerminate runs, so a queued first-page reload starts
        // instead of being queued again.
        val disposable = contentRepository.getMoviesListSingle(14, offset, liveFilter.value?.queryMap ?: emptyMap())
            .subscribeOn(executionThread.scheduler).observeOn(postExecutionThread.scheduler)
            .doAfterTerminate { pendingReload?.let { pendingReload = null; loadMoviesList(0, it) } }
            .doFinally { isLoading = false }
            .subscribe({ moviesList ->
                liveShimmerProgress.value = false
                // Entries that are not a ContentViewModel are dropped rather than failing the
                // page.
                val viewItems = moviesList.movies.mapNotNull { viewItem -> (viewItem as? ContentViewModel<*>)?.let { VerticalContentTileItem.fromContentViewModel(it) } }
                // Offset 0 replaces the list; a later page removes the progress item and appends
                // its items.
                if (offset == 0) liveContent.value = viewItems
                else liveContent.value?.let { liveContent.value = it.removeProgress() + viewItems }
            }, {
                Timber.w("error: ${it.message}")
                liveShimmerProgress.value = false
                // On error a first page leaves the current content as it is; a later page only
                // removes its progress item.
                if (offset != 0) liveContent.value?.let { liveContent.value = it.removeProgress() }
            })
        addDisposable(disposable, "loadContent")
    }

    fun createFilterSet(filterString: String? = null) {
        // The constructor flag is false only in FORCE_TILES mode.
        val filterSet = MoviesFilterSet(viewType != ViewType.FORCE_TILES)
        // Listeners on the old filter set are cleared before it is replaced, so it no longer fires
        // change callbacks.
        liveFilter.value?.clearOnChangeListeners()
        if (filterString != null) filterSet.setFromQueryString(filterString)
        liveFilter.value = filterSet
        applyFilter(filterSet)
    }

    fun initSectionItems() {
        liveSectionItems.addSource(liveContent) {
            // An empty collection view falls back to plain tiles
            if (viewType == ViewType.COLLECTION && it.isEmpty()) {
                // Falling back resets the filter with no query string and loads tiles at once; the
                // applyFilter call inside createFilterSet also schedules a debounced reload.
                viewType = ViewType.FORCE_TILES
                createFilterSet()
                loadContent()
            } else {
                liveSectionItems.value = it
            }
        }
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // The list is updated from the favorites map through the base-class overload, and
        // liveSectionItems is replaced only when that result is not empty.
        liveSectionItems.value?.let { updateFavorites(it, favoritesIds) }?.takeIf { it.isNotEmpty() }?.let { liveSectionItems.value = it }
    }

}
