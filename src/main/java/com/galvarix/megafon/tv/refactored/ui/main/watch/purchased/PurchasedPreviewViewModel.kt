/*
 * Loads the user's purchased films and series in parallel, builds one collection row per non-empty
 * kind, and publishes the rows through liveContent, which liveSectionItems mirrors. loadMore pages
 * an existing row by requesting more items of the same kind and showing a progress item while the
 * request runs. Favorite changes from the repository flip isFavorite on tiles already shown and
 * republish the same list. Each rebuilt row keeps its previous scroll position unless the caller
 * asks for a reset.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.purchased

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPurchasedContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.SectionViewModel
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class PurchasedPreviewViewModel(
    private val loadPurchasedContentUseCase: LoadPurchasedContentUseCase,
    favoritesRepository: IFavoritesRepository,
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor,
) :
    SectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor) {

    var scrollPos: Int? = null
    /**
     * Mirrors liveContent through initSectionItems, and getCollection reads it to recover each
     * row's last scroll position.
     */
    val liveSectionItems = MediatorLiveData<List<ViewItem>>()

    init {
        // The mirror is wired before the favorites subscription so that every later liveContent
        // value reaches liveSectionItems.
        initSectionItems()
        addDisposable(favoritesRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateFavorites(it) }, "favUpdates")
    }

    /**
     * The shimmer is shown only on request, but doFinally always hides it, whether the load
     * succeeds or fails.
     */
    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        if (showShimmer) {
            liveShimmerProgress.value = true
        }

        // zip emits only after both first pages (limit 20, offset 0) arrive. If either request
        // fails, the error is logged and liveContent keeps its old value.
        addDisposable(Observable.zip(getContent(ContentKind.Film), getContent(ContentKind.Series), BiFunction {
                films: List<ContentViewModel<out BaseContent>>, series: List<ContentViewModel<out BaseContent>> ->
            films to series
        })
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .doFinally { liveShimmerProgress.value = false }
            .subscribe({
                // The films row comes before the series row, and a kind with an empty or null list
                // gets no row, so two empty results publish an empty list.
                liveContent.value = mutableListOf<ViewItem>().apply {
                    if (it.first?.isNotEmpty() ?: false) {
                        add(getCollection(it.first!!, ContentKind.Film, resetScrollPosition))
                    }
                    if (it.second?.isNotEmpty() ?: false) {
                        add(getCollection(it.second!!, ContentKind.Series, resetScrollPosition))
                    }
                }
            }, { Timber.e(it) }), "loadPurchasedContent")
    }

    override fun loadMore(collectionItem: BaseCollectionItem.ContentCollectionItem) {
        // The progress item is published before the request starts, so the row shows loading while
        // the next page is fetched.
        collectionItem.addProgress()
        liveContent.value =
            liveContent.value?.let { collectionItem.replaceCollection(it, collectionItem.update()) }

        // The row's kind comes from its first tile, so the next page is requested for that same
        // kind, starting at the row's current item count.
        val item = collectionItem.items().firstOrNull() as VerticalContentTileItem
        val kind = item.data.content.kind
        addDisposable(getContent(kind, offset = collectionItem.items().size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The progress item is removed and published first, and the new page is then
                // appended in a second publish.
                collectionItem.removeProgress()
                liveContent.value =
                    liveContent.value?.let { value -> collectionItem.replaceCollection(value, collectionItem.update()) }

                liveContent.value = liveContent.value?.let { value ->
                    collectionItem.replaceCollection(
                        value,
                        collectionItem.update(
                            it.mapNotNull {
                                // Tiles are built the same way as in getCollection, and entries
                                // that cannot be mapped are dropped.
                                VerticalContentTileItem.fromContentViewModel(it, isShowOwnership = true)
                            }
                        )
                    )
                }
            }, {
                Timber.w("error: ${it.message}")
                // On failure only the progress item is removed. The row is republished without any
                // new items.
                collectionItem.removeProgress()
                liveContent.value =
                    liveContent.value?.let { value -> collectionItem.replaceCollection(value, collectionItem.update()) }
            }), "loadMore${collectionItem.id}")
    }

    fun initSectionItems() {
        // Every liveContent value is copied unchanged into liveSectionItems.
        liveSectionItems.addSource(super.liveContent) { liveSectionItems.value = it }
    }

    /**
     * The use-case result is cast unchecked to the list type that zip and loadMore expect.
     */
    @Suppress("UNCHECKED_CAST")
    fun getContent(contentKind: ContentKind, limit: Int = 20, offset: Int = 0): Observable<List<ContentViewModel<out BaseContent>>> =
        loadPurchasedContentUseCase.execute(LoadPurchasedContentUseCase.Params(contentKind, limit, offset))
            as Observable<List<ContentViewModel<out BaseContent>>>

    fun getCollection(
        items: List<ContentViewModel<out BaseContent>>,
        kind: ContentKind,
        resetScrollPosition: Boolean
    ): BaseCollectionItem.ContentCollectionItem {
        // Rows use kind.ordinal as their id. For example, when the series row was last scrolled to
        // 5 and resetScrollPosition is false, the rebuilt series row starts at 5. A reset, or a
        // missing row, gives 0.
        val scrollPosition = if (resetScrollPosition) 0 else liveSectionItems.value?.filterIsInstance<BaseCollectionItem.ContentCollectionItem>()
            ?.firstOrNull { it.id == kind.ordinal }
            ?.scrollPosition ?: 0
        // There may be fewer tiles than items because unmappable entries are dropped, and the
        // collection's count is taken from the tile count.
        val tiles = items.mapNotNull { VerticalContentTileItem.fromContentViewModel(it, isShowOwnership = true) }
        return BaseCollectionItem.ContentCollectionItem(
            kind.ordinal,
            kind.toString(),
            "",
            kind.toStringPlural(true),
            null,
            CollectionStyle.common,
            "",
            ContentCollection(kind.ordinal, kind.toStringPlural(true), items, tiles.size),
            scrollPosition
        ).apply {
            add(tiles)
        }
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // Nothing has been loaded yet, so there are no tiles to update.
        val baseCollectionItems =
            liveContent.value ?: return

        // Every row is cast to ContentCollectionItem, and every tile below to IFavoriteItem.
        val updateItems = baseCollectionItems
            .map { it as BaseCollectionItem.ContentCollectionItem }
            .flatMap { it.items() }

        for (i in updateItems) {
            // Tiles whose favoriteId is not in the map keep their state. For example, the map {"a"
            // to true} marks only the tile with id "a".
            val favorite = favoritesIds[(i as IFavoriteItem).favoriteId] ?: continue
            i.isFavorite = favorite
        }

        // The same list is reassigned so that observers redraw the changed favorite flags.
        liveContent.value = baseCollectionItems
    }

    companion object
}
