/*
 * Drives a search screen: each keystroke goes through queryChanged into a debounced subject. After
 * 1.5 s of quiet, that subject calls searchContent, but only for a trimmed query of at least three
 * characters that differs from lastQuery. searchContent fetches suggestions, maps the collections
 * with toSearchSectionItems and posts them with a trailing "show all" item, or posts a fallback
 * menu when nothing matched. lastQuery is shared by queryChanged, the debounce handler and the
 * result logic. History is persisted in the search repository and mirrored in liveSearchHistory.
 * Requests are registered under the key "searchContent", which cancelSearchContent uses to drop
 * them.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.CollectionGroup
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.repository.SearchRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyHeaderItem
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyItem
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchHistoryItem
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchSectionItem
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

class SearchSectionViewModel(
    private val searchRepository: SearchRepository,
    private val contentRepository: ContentRepository,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    companion object {
        /**
         * Comma-separated kinds sent as the kind filter of every suggestion request.
         */
        val SEARCH_KINDS_STRING =
            "${ContentKind.Film},${ContentKind.Series},${ContentKind.Channel},${ContentKind.Programme},${ContentKind.Collection}"
    }

    val liveSearchHistory: MutableLiveData<List<SearchHistoryItem>> = liveDataOf()
    val liveContent = liveDataOf<List<ViewItem>>()
    val liveError: SingleLiveEvent2<Unit> = liveEventOf()
    val liveSearchProgress = liveDataOf<Boolean>()
    private var lastQuery: String? = null

    /**
     * The Boolean marks whether the text should be acted on. Cancelling pushes false, so a pending
     * debounced query is replaced and then ignored.
     */
    private val changeSearchTextSubject = BehaviorSubject.create<Pair<Boolean, String?>>()

    /**
     * listOfNotNull drops the Kids entry when takeIf yields null, so the fallback menu has either
     * three or four items.
     */
    private val emptyMenu = listOfNotNull<ViewItem>(
        SearchEmptyHeaderItem(),
        SearchEmptyItem(
            SearchEmptyResultsMenu.Movies,
            R.string.search_menu_movies,
            R.drawable.ic_catalog_menu_movies
        ),
        SearchEmptyItem(
            SearchEmptyResultsMenu.Series,
            R.string.search_menu_series,
            R.drawable.ic_catalog_menu_series
        ),
        SearchEmptyItem(
            SearchEmptyResultsMenu.Kids,
            R.string.catalog_menu_kids,
            R.drawable.ic_catalog_menu_kids
        ).takeIf {
            !AppInstance.getFeatures().isYota()
        }
    )

    init {
        // Searches once typing pauses and the trimmed query has changed
        addDisposable(
            changeSearchTextSubject
                .debounce(1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    if (pair.first) {
                        val searchString = pair.second?.trim()
                        // Because the text is trimmed first, typing "cat " after "cat" gives the
                        // same string and does not search again.
                        if (searchString != lastQuery) {
                            // lastQuery is updated even for short strings, so a short value still
                            // counts as the last query seen.
                            lastQuery = searchString
                            if (searchString != null && searchString.length >= 3) {
                                searchContent(searchString)
                            }
                        }
                    }
                }, { throwable ->
                    Timber.d("throwable = ${throwable.localizedMessage}")
                }), "changeSearchTextSubject"
        )
    }

    fun queryChanged(query: String) {
        // The start-search event fires when the first character is typed while no earlier query is
        // remembered, including after a reset below three characters.
        if (query.length == 1 && (lastQuery?.length ?: 0) == 0) {
            GAHelper.get().sendStartSearch()
        }
        // Below three characters, any running request is dropped, history observers are
        // re-notified, and lastQuery is cleared. This lets the same text search again once it
        // grows back to three characters.
        if (query.length < 3) {
            cancelSearchContent()
            liveSearchHistory.notifyContentChanged()
            lastQuery = null
        }
        // Every change is emitted, short ones included. The debounce keeps only the latest value,
        // so this emission overrides the false pair pushed by the cancel above.
        changeSearchTextSubject.onNext(Pair(true, query))
    }

    fun clearSearchHistory() {
        liveSearchHistory.value = mutableListOf()
        // Clears both the screen list and the persisted history.
        searchRepository.searchHistory = listOf()
    }

    fun loadSearchHistory() {
        // Entries are lowercased with the default locale before display.
        liveSearchHistory.value = searchRepository
            .searchHistory
            .map { s ->
                SearchHistoryItem(s.toLowerCase(Locale.getDefault()))
            }
            .toMutableList()
    }

    fun saveSearchQuery(query: String) {
        searchRepository.addQuery(query)
        // Reloads the list so the live history includes the query just added.
        loadSearchHistory()
    }

    fun cancelSearchContent() {
        changeSearchTextSubject.onNext(Pair(false, null))
        // Disposes the request that searchContent registered under this same key.
        cancel("searchContent")
    }

    fun searchContent(query: String) {
        GAHelper.get().sendSearchKeyword(query)
        // Progress stays true until doFinally resets it, whether the request succeeds or fails.
        liveSearchProgress.value = true
        addDisposable(
            contentRepository.searchSuggest(
                query = query,
                kind = SEARCH_KINDS_STRING,
                limit = BaseCollectionItem.LIMIT_PAGE_SIZE
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    liveSearchProgress.value = false
                }
                .subscribe({ reponse ->
                    val content: MutableList<ViewItem> = reponse.getCollections()?.toSearchSectionItems(resourceProvider)
                        ?.toMutableList() ?: mutableListOf()
                    // A null collection list and a list that maps to no items are treated alike.
                    // Both send the empty-result event and show the fallback menu instead of "show
                    // all".
                    if (content.isNotEmpty())
                        content += SearchShowAllItem()
                    else {
                        GAHelper.get().sendSearchEmptyResult(query)
                        content += emptyMenu
                    }
                    liveContent.value = content
                    // History observers are re-notified after each result.
                    liveSearchHistory.notifyContentChanged()
                }, {
                    // On failure only the error event is emitted, and the previously shown content
                    // stays.
                    liveError.value = Unit
                    Timber.e(it)
                }),
            "searchContent"
        )
    }

    /**
     * The timer's disposable is not kept, so closing the screen does not stop it.
     */
    @SuppressLint("CheckResult")
    fun sendSearchTapEvent(item: BaseContent, position: Int, productList: String?) {
        GAHelper.get()
            .buildSearchEventHit("Product Click | Hint")
            .setContent(item)
            .setLabel(item.name)
            .send()

        // The second analytics event fires one second after the first hit.
        Single.timer(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { _ ->
                FusedAnalyticsHelper.sendSearchTapEvent(item, position, productList)
            }
    }
}

/**
 * Flattens the items of all collections in order, so two collections of 2 and 3 items give up to 5
 * entries. A ContentViewModel item takes its name and kind, a CollectionGroup takes its name and a
 * fixed label, and any other item is dropped.
 */
fun List<ContentCollection>.toSearchSectionItems(resourceProvider: ResourceProvider): List<ViewItem> {
    return flatMap {
        it.items.mapNotNull { item ->
            when (item) {
                is ContentViewModel<*> -> SearchSectionItem(
                    title = item.content.name,
                    subtitle = item.content.kind.toStringSingle(false),
                    content = item
                )
                is CollectionGroup -> SearchSectionItem(
                    title = item.name,
                    subtitle = resourceProvider.getString(R.string.search_result_collection),
                    content = item
                )
                else -> null
            }
        }
    }
}
