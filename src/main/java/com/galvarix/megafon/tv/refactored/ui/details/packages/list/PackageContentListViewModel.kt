/*
 * Loads a package's content page by page and turns it into vertical tile items for a list screen.
 * Only the Channel, Series and Film kinds send a request; each page asks for PAGE_SIZE items
 * starting at the number of items already shown. handleResult either replaces the list (offset 0)
 * or appends to it, and marks the end once a page comes back short. A first-page reload runs at
 * construction and again on every favorites change, while filterSet, once created, adds query
 * parameters to series and film requests.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.list

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.model.filter.PackageFilterSet
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PackageContentListViewModel(private val packageId: String,
                                  private val packageName: String,
                                  private val packageContentKind: ContentKind,
                                  private val executionThread: ExecutionThread,
                                  private val postExecutionThread: PostExecutionThread,
                                  private val contentRepository: ContentRepository,
                                  favoritesRepository: IFavoritesRepository) : BaseViewModel() {

    val livePackageContent: MutableLiveData<MutableList<ViewItem>> = liveDataOf()
    val liveError: MutableLiveData<Throwable> = liveEventOf()
    /**
     * Five placeholder items are shown as skeleton rows while content is loading.
     */
    val livePreloadItems: MutableLiveData<List<ViewItem>> = liveDataOf((1..5).map { PreloadItem() })
    /**
     * Starts true and is set to false in doFinally of every page request, so the shimmer hides
     * after the first response or error.
     */
    val liveShimmerProgress: MutableLiveData<Boolean> = liveDataOf(true)

    /**
     * Stays null until createFilterSet is called; while null, series and film requests carry only
     * the package id.
     */
    var filterSet: PackageFilterSet? = null
        private set

    /**
     * Set when a page returns fewer than PAGE_SIZE items, which stops further page loads until a
     * first-page load clears it.
     */
    private var isAllContentLoaded = false

    init {
        // Any change of favorites reloads the list from the first page
        val disposable = favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadContentPage(true) }
        addDisposable(disposable, TAG_FAVORITES)

        loadContentPage(true)
    }

    fun createFilterSet() {
        // Builds a fresh set each time, so any values chosen in a previous set are dropped.
        filterSet = PackageFilterSet(packageContentKind, packageName)
    }

    fun resetFilterSet() {
        filterSet?.let {
            // The clear event is sent before reset so it still carries the set's analytics name;
            // no reload is started here, so callers must call loadContentPage(true) to refresh.
            GAHelper.get().buildFiltersEventHit(GAHelper.Action.FilterClear, it.analyticsName).send()
            it.reset()
        }
    }

    /**
     * A first load clears the end flag so the list can be refetched after favorites or filters
     * change; later calls do nothing once the end is reached.
     */
    fun loadContentPage(firstLoad: Boolean) {
        if (firstLoad) isAllContentLoaded = false
        if (isAllContentLoaded) return

        // The offset is the current list size, so with 40 items shown the next request starts at
        // 40; a null list also gives 0.
        val offset = if (firstLoad) 0 else livePackageContent.value?.size ?: 0
        when (packageContentKind) {
            ContentKind.Channel -> {
                val disposable = contentRepository.getGroupPackage(packageId, packageContentKind.name, PAGE_SIZE, offset)
                        .map { contentDetails ->
                            contentDetails.getContentList(packageContentKind)
                        }
                        .subscribeOn(executionThread.scheduler)
                        .observeOn(postExecutionThread.scheduler)
                        .doFinally {
                            // doFinally runs whether the request succeeds or fails, so the shimmer
                            // cannot stay on after an error.
                            liveShimmerProgress.value = false
                        }
                        .subscribe(
                                { contentList ->
                                    val items = contentList.mapNotNull { VerticalContentTileItem.fromContentViewModel(it) }
                                    // Both branches end in handleResult, so an empty page still
                                    // goes through the end-of-content and replace logic.
                                    if (items.isNotEmpty()) {
                                        handleResult(items.toMutableList(), offset)
                                    } else {
                                        handleResult(ArrayList(), offset)
                                    }
                                },
                                { error -> liveError.value = error })
                addDisposable(disposable, TAG_LOAD_DATA)
            }

            ContentKind.Series -> {
                // Without a filter set only the package id is passed
                val queryMap = filterSet?.queryMap.orEmpty() + (PARAM_GROUP_PACKAGE_IDS to packageId)
                // The package id pair is added last, so it overrides any group_package_ids value
                // from the filters; for example, a filter map {genre=x} becomes {genre=x,
                // group_package_ids=<packageId>}.
                val disposable = contentRepository.getSeriesList(PAGE_SIZE, offset, queryMap.orEmpty())
                        .subscribeOn(executionThread.scheduler)
                        .observeOn(postExecutionThread.scheduler)
                        .doFinally {
                            liveShimmerProgress.value = false
                        }
                        .subscribe(
                                { response ->
                                    val items = response.map { responseItem ->
                                        ContentViewModel.fromSeriesListResponseItem(responseItem)
                                    }.mapNotNull {
                                        VerticalContentTileItem.fromContentViewModel(it)
                                    }
                                    if (items.isNotEmpty()) {
                                        handleResult(items.toMutableList(), offset)
                                    } else {
                                        handleResult(ArrayList(), offset)
                                    }
                                },
                                { error -> liveError.value = error })
                addDisposable(disposable, TAG_LOAD_DATA)
            }

            ContentKind.Film -> {
                // As for series, a missing filter set sends only the package id.
                val queryMap = filterSet?.queryMap.orEmpty() + (PARAM_GROUP_PACKAGE_IDS to packageId)
                val disposable = contentRepository.getMoviesList(PAGE_SIZE, offset, queryMap.orEmpty())
                        .subscribeOn(executionThread.scheduler)
                        .observeOn(postExecutionThread.scheduler)
                        .doFinally {
                            liveShimmerProgress.value = false
                        }
                        .map { moviesList ->
                            moviesList.movies
                        }
                        .subscribe(
                                { movies ->
                                    val items = movies.mapNotNull {
                                        VerticalContentTileItem.fromContentViewModel(it)
                                    }
                                    if (items.isNotEmpty()) {
                                        handleResult(items.toMutableList(), offset)
                                    } else {
                                        handleResult(ArrayList(), offset)
                                    }
                                },
                                { error -> liveError.value = error })
                addDisposable(disposable, TAG_LOAD_DATA)
            }

            else -> {}
        }
    }

    fun handleResult(items: List<VerticalContentTileItem>, offset: Int) {
        // With PAGE_SIZE 20, a page of 20 leaves paging open, while a page of 7 or 0 marks the
        // content as fully loaded.
        if (items.size < PAGE_SIZE) isAllContentLoaded = true
        if (offset == 0) {
            // The new list becomes the one later pages append to.
            livePackageContent.value = items as MutableList<ViewItem>
            // Only an empty first page with active filters counts as an empty filter result; an
            // empty unfiltered package sends nothing.
            if (items.isEmpty() && filterSet?.isSet == true) {
                sendAnalyticsEmptyResultEvent()
            }
        } else {
            // Appending changes the list in place, which LiveData does not report by itself, so
            // notifyContentChanged follows; if no list has been set yet, nothing is appended.
            livePackageContent.value?.addAll(items)
            livePackageContent.notifyContentChanged()
        }
    }

    fun sendAnalyticsEmptyResultEvent() {
        // The label joins only the parameters that are set, for example "Genre Drama | Country
        // France".
        filterSet?.let { filterSet ->
            val paramsString = filterSet.filterParams
                    .filter { it.isSet }
                    .map { param -> "${param.name} ${param.displayValue}" }
                    .joinToString(" | ")
            GAHelper.get()
                    .buildAppEventHit(GAHelper.Action.FilterEmptyResults, filterSet.analyticsName)
                    .setLabel(paramsString)
                    .send()
        }
    }

    companion object {
        /**
         * Used both as the request limit and as the threshold that detects the last page.
         */
        private const val PAGE_SIZE = 20

        private const val PARAM_GROUP_PACKAGE_IDS = "group_package_ids"

        private const val TAG_FAVORITES = "favorites"
        /**
         * Every page request is registered under this one key, regardless of content kind.
         */
        private const val TAG_LOAD_DATA = "loadControlPackageData"
    }

}
