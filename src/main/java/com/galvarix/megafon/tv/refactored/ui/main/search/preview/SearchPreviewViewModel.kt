/*
 * Backs a search preview screen, where typed text leads to suggestions and a submitted query leads
 * to full collection results, both shown through liveContent. Keystrokes pass through a debounced
 * subject to searchSuggestsContent. loadContent calls stopSearchSuggest first so that a pending
 * suggestion cannot replace the collections. lastContentQuery, lastSuggestsQuery and resultType
 * are shared across these paths and decide whether a request is repeated. Favorites and payment
 * streams, subscribed in init, patch the shown items or signal a refresh. Every request is
 * registered with addDisposable under a string key so that a later call can cancel it by that key.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.preview

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ScreenCollectionsResponse
import com.galvarix.megafon.tv.refactored.data.repository.SearchRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem.Companion.LIMIT_PAGE_SIZE
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.search.toSearchSectionItems
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllItem
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchPreviewViewModel internal constructor(paymentRepository: IPaymentRepository,
                                                  contentRepository: ContentRepository,
                                                  searchRepository: SearchRepository,
                                                  resourceProvider: ResourceProvider,
                                                  favoritesRepository: IFavoritesRepository): BaseViewModel() {
    /**
     * Records what liveContent currently holds: none before any load, collections after a full
     * search, history after suggestions. loadContent refetches whenever this is not collections.
     */
    enum class ResultType {
        none, collections, history
    }

    private val contentRepository: ContentRepository = contentRepository
    private val searchRepository: SearchRepository = searchRepository
    private val resourceProvider: ResourceProvider = resourceProvider
    val livePreloadItems: MutableLiveData<List<BaseCollectionItem.PreloadCollectionItem>>
    val liveContent: MutableLiveData<List<ViewItem>> = liveDataOf()
    /**
     * Holds the last query sent to the full search, and reloadContent repeats it. Only this class
     * can set it.
     */
    var lastContentQuery: String? = null
        private set
    /**
     * Holds the trimmed text of the last debounced suggest input and can be null. It suppresses
     * repeated suggest requests, and queryChanged reads it to detect the start of a new search.
     */
    private var lastSuggestsQuery: String? = null

    val liveShimmerProgress: MutableLiveData<Boolean> = liveDataOf(false)

    val liveUpdateContentEvent: SingleBehaviorLiveEvent<Unit> = liveBehaviorEventOf()

    val liveError: SingleLiveEvent2<Unit> = liveEventOf()

    /**
     * The Boolean says whether the text should trigger suggestions. stopSearchSuggest pushes
     * (false, null), which replaces any pending debounced text, so that text is never processed.
     */
    private val changeSearchTextSubject = BehaviorSubject.create<Pair<Boolean, String?>>()

    private var resultType: ResultType = ResultType.none

    init {
        // Placeholder rows shown while the search results are loading
        val items: MutableList<BaseCollectionItem.PreloadCollectionItem> = ArrayList(10)
        // Builds ten placeholder rows, each with one more tile than a row holds. For example, 4
        // tiles per row gives 5 placeholders per row.
        for (i in 1..10) {
            val preloadItem = BaseCollectionItem.PreloadCollectionItem()
            val tiles: MutableList<PreloadItem> = ArrayList(Config.getTilesPerRow() + 1)
            for (j in 1..Config.getTilesPerRow() + 1) {
                tiles.add(PreloadItem())
            }
            preloadItem.add(tiles)
            items.add(preloadItem)
        }
        livePreloadItems = liveDataOf(items)

        val favoriteDisposable = favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    updateFavorites(it)
                })
        addDisposable(favoriteDisposable, "favorites")

        // Debounce emits only the last value after 1500 ms without input, so typing "mat" quickly
        // produces one emission.
        val changeSearchTextDisposable = changeSearchTextSubject
                .debounce(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.first) {
                        // The call is let, not ?.let, so a null text still reaches the comparison
                        // below. lastSuggestsQuery is updated even for short text: "ab" is stored
                        // without a request, and a later "abc" differs from it and triggers one.
                        it.second?.trim().let {
                            if (it != lastSuggestsQuery) {
                                lastSuggestsQuery = it
                                if (it != null && it.length >= 3) {
                                    searchSuggestsContent(it)
                                }
                            }
                        }
                    }
                }, Consumer { throwable ->
                    Timber.d("throwable = ${throwable.localizedMessage}")
                })
        addDisposable(changeSearchTextDisposable, "changeSearchTextSubject")


        // Every payment change fires liveUpdateContentEvent. The reaction to that event is left to
        // its observer.
        val paymentsDisposable = paymentRepository.subject().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    liveUpdateContentEvent.value = Unit
                })
        addDisposable(paymentsDisposable, "paymentsUpdate")
    }

    fun queryChanged(query: String) {
        // Reports the start of a search when a single character is typed and the last debounced
        // text was null or empty. lastSuggestsQuery changes only after the debounce, so quick
        // typing can still see the older value.
        if (query.length == 1 && (lastSuggestsQuery?.length ?: 0) == 0) {
            GAHelper.get().sendStartSearch()
        }

        changeSearchTextSubject.onNext(Pair(true, query))
    }

    fun loadContent(query: String, isReload: Boolean = false) {
        // Queries that are empty or only whitespace are ignored.
        if (query.trim().isEmpty()) return
        stopSearchSuggest()
        // Skips the request when the same query already shows collections, unless this is a reload
        // or the list currently shows suggestions.
        if (isReload || lastContentQuery != query || resultType != ResultType.collections) {
            lastContentQuery = query
            searchRepository.addQuery(query)
            liveShimmerProgress.value = true
            val disposable = contentRepository.searchContent(query, SEARCH_KINDS_STRING, LIMIT_PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ searchPreview: ScreenCollectionsResponse ->
                        liveShimmerProgress.value = false
                        // On a reload where the current list has as many entries as the response
                        // has collections, each row keeps the scroll position of the row at the
                        // same index. That value becomes 0 if that row is not a
                        // ContentCollectionItem or has no position; otherwise it is null. For
                        // example, reloading three rows with three returned preserves each offset.
                        val collections = searchPreview.collections?.mapIndexed { index, collection ->
                            val scrollPosition = if (isReload && liveContent.value?.size == searchPreview.collections!!.size) {
                                (liveContent.value?.get(index) as? BaseCollectionItem.ContentCollectionItem)?.scrollPosition
                                        ?: 0
                            } else {
                                null
                            }
                            collection.toCollectionItem(scrollPosition) }
                        // Counts all items across the collections for analytics; a null collection
                        // list counts 0 and yields an empty liveContent.
                        val itemsCount = collections?.sumBy { it.items().size } ?: 0
                        sendAnalytics(itemsCount, query)
                        liveContent.value = collections ?: listOf()
                        resultType = ResultType.collections
                    }, { throwable ->
                        liveShimmerProgress.value = false
                        handleThrowable(throwable)
                    })
            addDisposable(disposable, "searchContent")
        }
    }

    /**
     * Does nothing until a full search has run.
     */
    fun reloadContent() {
        lastContentQuery?.let {
            loadContent(it, true)
        }
    }

    private fun handleThrowable(throwable: Throwable) {
        Timber.w("error: ${throwable.message}")
        // Server errors (code 500 or above, e.g. 503) show the error state, while other HTTP codes
        // such as 404 and non-HTTP failures only empty the list.
        if (throwable is HttpException) {
            val code = throwable.code()
            Timber.w("code $code")
            when (code >= 500) {
                true -> showError()
                else -> showEmptyResult()
            }
        } else {
            showEmptyResult()
        }
    }

    private fun showError() {
        // Clears the placeholder rows before firing the one-shot error event.
        livePreloadItems.value = listOf()
        liveError.value = Unit
    }

    private fun showEmptyResult() {
        liveContent.value = listOf()
    }

    fun stopSearchSuggest() {
        changeSearchTextSubject.onNext(Pair(false, null))
        // Cancels any in-flight suggest request registered under the "searchSuggests" key.
        cancel("searchSuggests")
    }

    fun loadMore(collectionItem: BaseCollectionItem.ContentCollectionItem) {
        // Without an alias no page can be requested, so nothing happens.
        val alias = collectionItem.alias ?: return
        collectionItem.addProgress()
        liveContent.value = liveContent.value?.replaceSearchCollection(collectionItem.update())
        // The offset is the count of items already loaded; for example, a row holding 20 items
        // requests from index 20, with the row's search kind and query.
        val disposable = contentRepository.loadCollectionDetails(alias, "search",
                collectionItem.scrollLimit, LIMIT_PAGE_SIZE, collectionItem.items().size,
                collectionItem.data.search?.kind, collectionItem.data.search?.query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collection ->
                    collectionItem.removeProgress()
                    // The progress marker is removed first, then a second update appends the
                    // loaded items to the row.
                    liveContent.value = liveContent.value?.replaceSearchCollection(collectionItem.update())
                    val newItem = collection.toCollectionItem()
                    liveContent.value = liveContent.value?.replaceSearchCollection(collectionItem.update(newItem.items()))
                }, {
                    Timber.w("error: ${it.message}")
                    collectionItem.removeProgress()
                    liveContent.value = liveContent.value?.replaceSearchCollection(collectionItem.update())
                })
        // The key includes the collection name, so each row's request is tracked separately.
        addDisposable(disposable, "loadMore${collectionItem.data.name}")
    }

    companion object {
        /**
         * Comma-joined content kinds sent with the full search. Suggestions use
         * SearchSectionViewModel's constant instead.
         */
        @JvmField
        val SEARCH_KINDS_STRING = "${ContentKind.Film},${ContentKind.Series},${ContentKind.Channel},${ContentKind.Programme},${ContentKind.Collection}"
    }

    private fun sendAnalytics(resultCount: Int, query: String?) {
        // A result count of zero is reported as an empty-results event; any other count is sent
        // with the query as label.
        if(resultCount == 0) {
            GAHelper.get()
                    .buildSearchEventHit(GAHelper.Action.SearchResultsEmpty)
                    .setLabel(query)
                    .send()
        } else {
            GAHelper.get()
                    .buildSearchEventHit(GAHelper.Action.SearchResultsCount, resultCount)
                    .setLabel(query)
                    .send()
        }
    }

    @SuppressLint("CheckResult")
    fun sendSearchTapEvent(item: BaseContent, position: Int, productList: String?) {
        GAHelper.get()
                .buildSearchEventHit("Product Click | Search result")
                .setContent(item)
                .setLabel(item.name)
                .send()
        // The second analytics event is sent after a one-second timer, on the main thread.
        Single.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { _ ->
                    FusedAnalyticsHelper.sendSearchTapEvent(item, position, productList)
                }
    }

    private fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // Only items whose favoriteId appears in the map are changed; the items are mutated in
        // place.
        liveContent.value?.forEach {
            if (it is BaseCollectionItem.CollectionItem) {
                for (baseContent in it.items()) {
                    if (baseContent is IFavoriteItem && favoritesIds.containsKey(baseContent.favoriteId)) {
                        baseContent.isFavorite = favoritesIds[baseContent.favoriteId]!!
                    }
                }
            }
        }
        // Assigns a fresh copy of the list so observers receive a new list object that carries the
        // changed flags.
        liveContent.value = liveContent.value?.toMutableList()
    }

    private fun searchSuggestsContent(query: String) {
        // Cancels any running full search so its late result cannot overwrite the suggestions.
        cancel("searchContent")
        GAHelper.get().sendSearchKeyword(query)
        liveShimmerProgress.value = true
        val disposable = contentRepository.searchSuggest(query, SearchSectionViewModel.SEARCH_KINDS_STRING, LIMIT_PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { liveShimmerProgress.value = false }
                .subscribe({ searchSuggest ->
                    val items = searchSuggest.collections?.toSearchSectionItems(resourceProvider)
                            ?.toMutableList() ?: mutableListOf()
                    // The show-all entry is added only when there are suggestions; an empty result
                    // is reported instead.
                    if (items.isNotEmpty()) {
                        items.add(SearchShowAllItem())
                    } else {
                        GAHelper.get().sendSearchEmptyResult(query)
                    }
                    liveContent.value = items
                    resultType = ResultType.history
                }, {
                    Timber.e(it)
                })
        addDisposable(disposable, "searchSuggests")
    }

    /**
     * Keeps only ContentCollectionItem entries and replaces the one matching id, header and alias,
     * so other entries, such as suggestion items, are dropped from the returned list.
     */
    private fun List<ViewItem>.replaceSearchCollection(collection: BaseCollectionItem.ContentCollectionItem) = filterIsInstance<BaseCollectionItem.ContentCollectionItem>().map {
        if (it.id == collection.id && it.header == collection.header && it.alias == collection.alias) collection else it
    }
}
