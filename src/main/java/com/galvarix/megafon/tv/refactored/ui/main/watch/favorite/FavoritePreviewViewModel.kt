/*
 * Drives the favorites screen: it loads favorite content through the use case, turns it into up to
 * three rows (series, channels, films) published on liveContent, pages each row on demand and
 * removes selected favorites in management mode. Reloads come from init, from an Otto bus
 * subscriber and from the favorites repository's completion subject. Payment updates only fire
 * liveUpdateContentEvent. Selection is tracked two ways: liveSelectedIds for tiles and each row's
 * isSelected flag. The bus observer is registered in init and must be unregistered in onCleared.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.FavoritesCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.base.SelectedSectionViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class FavoritePreviewViewModel(
    paymentRepository: IPaymentRepository,
    private val loadFavoriteContentUseCase: LoadFavoriteContentUseCase,
    private val favoritesRepository: IFavoritesRepository,
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor,
) : SelectedSectionViewModel(
    executionThread,
    postExecutionThread,
    contentRepository,
    offersInteractor,
) {

    /**
     * Fired once after each successful removal, before the reload starts.
     */
    val liveRemoveItemsEvent = liveEventOf<Unit>()
    /**
     * Set on every payment repository emission and carries no data; the ViewModel itself does not
     * reload on it.
     */
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()
    var scrollPos: Int? = null

    private val observerFavoritesOld = object {
        @Subscribe
        fun onFavoriteStatusUpdated(event: FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent) {
            // Reloads the first page without shimmer and keeps the current management mode, unlike
            // the parameterless reloads elsewhere, which pass isManagementMode = false.
            loadContent(false, isManagementMode = isManagementMode)
        }
    }

    /**
     * The observer is registered first and then the first load runs with shimmer; the repository
     * subscriptions follow.
     */
    init {
        EventBusProvider.getInstance().register(observerFavoritesOld)
        loadContent(true)
        // Each completion emission reloads with all defaults, so tiles are rebuilt without
        // selection flags.
        addDisposable(
            favoritesRepository.completeSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadContent() },
            "favUpdates"
        )
        // Payment changes do not refetch favorites; they only signal the screen.
        addDisposable(
            paymentRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { liveUpdateContentEvent.value = Unit },
            "paymentsUpdate"
        )
    }

    override fun onCleared() {
        // Unregistered before super so the bus no longer holds the observer after the ViewModel is
        // cleared.
        EventBusProvider.getInstance().unregister(observerFavoritesOld)
        super.onCleared()
    }

    override fun loadContent(showShimmer: Boolean, resetScrollPosition: Boolean) {
        // Always requests the first page (offset 0, 20 items) for all kinds, outside management
        // mode.
        loadContent(showShimmer, false, FAVORITES_LOAD_COUNT, 0, resetScrollPosition = resetScrollPosition)
    }

    /**
     * Pages one row: the row's kind is read from its first tile, and the offset is its current
     * tile count. For example, a row holding 20 tiles requests items 20 to 39 of that kind.
     */
    override fun loadMore(collectionItem: BaseCollectionItem.ContentCollectionItem) {
        val kind = (collectionItem.items().firstOrNull()
                as VerticalContentTileItem).data.content.kind
        val offset = collectionItem.items().size
        // In management mode the row counts as selected when its id string is in liveSelectedIds;
        // outside it, the value is null.
        val isSelected = if (isManagementMode) {
            liveSelectedIds.value?.any { it == collectionItem.id.toString() } == true
        } else {
            null
        }
        // The progress item is shown and the row republished at once, before the request starts.
        collectionItem.addProgress()
        liveContent.value = liveContent.value?.let {
            collectionItem.replaceCollection(it, collectionItem.update(isSelected = isSelected))
        }
        addDisposable(
            loadFavoriteContentUseCase.getFavorites(
                FAVORITES_LOAD_COUNT,
                offset,
                kind
            )
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .doFinally { liveShimmerProgress.value = false }
                .subscribe(
                    { favorites ->
                        collectionItem.removeProgress()
                        // First drops the progress item and republishes the row, then merges the
                        // new tiles below.
                        liveContent.value = liveContent.value?.let {
                            collectionItem.replaceCollection(it, collectionItem.update(isSelected = isSelected))
                        }
                        // Only the section matching this row's kind is used; a missing section
                        // gives an empty list.
                        val content = favorites.getContentByKind(kind)?.items.orEmpty()
                        // When the whole row is selected, the new items' favoriteIds join the
                        // selected set so they count as selected too.
                        if (isManagementMode && isSelected == true) {
                            liveSelectedIds.value = (liveSelectedIds.value?.toMutableSet())?.apply {
                                addAll(content.map { it.favoriteId })
                            }
                        }
                        // New tiles are selected if their row is selected or their id is already
                        // in liveSelectedIds; content that fromContentViewModel cannot convert is
                        // dropped.
                        liveContent.value = liveContent.value?.let { items ->
                            collectionItem.replaceCollection(items, collectionItem.update(content.map { contentViewModel ->
                                (if (isManagementMode)
                                    VerticalContentTileItem.fromContentViewModel(contentViewModel)?.also { tile ->
                                        tile.isSelected = isSelected == true || liveSelectedIds.value?.any {
                                            it == contentViewModel.id
                                        } == true
                                    }
                                else
                                    VerticalContentTileItem.fromContentViewModel(contentViewModel))
                                    ?: return@map null
                            }.filterNotNull(), isSelected = isSelected))
                        }
                    },
                    {
                        // On failure the error is logged and the row is republished without the
                        // progress item; no retry happens.
                        Timber.w("error: ${it.message}")
                        collectionItem.removeProgress()
                        liveContent.value = liveContent.value?.let { items ->
                            collectionItem.replaceCollection(items, collectionItem.update())
                        }
                    }
                ),
            "loadMore $kind"
        )
    }

    /**
     * Full loader shared by every reload path; by default it fetches the first 20 items of every
     * kind.
     */
    fun loadContent(
        showShimmer: Boolean = false,
        isManagementMode: Boolean = false,
        limit: Int = FAVORITES_LOAD_COUNT,
        offset: Int = 0,
        contentKind: ContentKind? = null,
        resetScrollPosition: Boolean = false,
    ) {
        // Shimmer is only switched on when asked, but doFinally switches it off after every load,
        // on success or error.
        if (showShimmer) {
            liveShimmerProgress.value = true
        }

        addDisposable(
            loadFavoriteContentUseCase
                .getFavorites(limit, offset, contentKind)
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .doFinally { liveShimmerProgress.value = false }
                .subscribe(
                    { collection ->
                        liveContent.value = mutableListOf<BaseCollectionItem>().apply {
                            // Rows are added in a fixed order (series, channels, films), and only
                            // for non-empty sections. If only films exist, the list holds one row.
                            if (!collection.series?.items.isNullOrEmpty()) {
                                add(
                                    getCollection(
                                        collection,
                                        ContentKind.Series,
                                        isManagementMode,
                                    )
                                )
                            }
                            if (!collection.channels?.items.isNullOrEmpty()) {
                                add(
                                    getCollection(
                                        collection,
                                        ContentKind.Channel,
                                        isManagementMode
                                    )
                                )
                            }
                            if (!collection.movies?.items.isNullOrEmpty()) {
                                add(
                                    getCollection(
                                        collection,
                                        ContentKind.Film,
                                        isManagementMode
                                    )
                                )
                            }
                        }.also { list ->
                            list.forEachIndexed { index, item ->
                                if (liveSectionItems.value?.size == list.size && item is BaseCollectionItem.ContentCollectionItem) {
                                    // Scroll positions are copied by index only when the previous
                                    // section list has the same size. A reset request or a missing
                                    // old position gives 0. If three rows shrink to two, nothing
                                    // is copied.
                                    item.scrollPosition =
                                        (liveSectionItems.value?.get(index) as? BaseCollectionItem.ContentCollectionItem)?.scrollPosition?.takeIf { !resetScrollPosition }
                                            ?: 0
                                }
                            }
                        }
                    },
                    {
                        // Errors are only logged; liveContent keeps its previous value.
                        Timber.e(it)
                    }
                ),
            "loadContent"
        )
    }

    /**
     * Builds one row for a kind; the offset parameter is not used in the body.
     */
    fun getCollection(
        collection: FavoritesCollection,
        kind: ContentKind,
        isManagementMode: Boolean = false,
        offset: Int = 0,
    ): BaseCollectionItem.ContentCollectionItem = collection.getContentByKind(kind).let { section ->
        val items = section?.items?.mapNotNull { contentViewModel ->
            if (isManagementMode) {
                // A tile is selected when its content id is in liveSelectedIds.
                val selected = liveSelectedIds.value?.any { it == contentViewModel.id } == true
                VerticalContentTileItem.fromContentViewModel(contentViewModel)?.also { it.isSelected = selected }
            } else VerticalContentTileItem.fromContentViewModel(contentViewModel)
        }.orEmpty()
        // The row id is the kind's ordinal, so each kind always maps to the same id, and loadMore
        // matches that id as a string.
        BaseCollectionItem.ContentCollectionItem(
            kind.ordinal,
            kind.toString(),
            "",
            kind.toStringPlural(true),
            null,
            CollectionStyle.common,
            "",
            ContentCollection(
                kind.ordinal,
                kind.toStringPlural(true),
                section?.items as List<ICollectionElement>?,
                items.size
            )
        ).apply {
            add(items)
            // False marks an unselected row in management mode, and null means no selection at
            // all. removeSelectedItems relies on this three-way value.
            isSelected = if (isManagementMode) {
                false
            } else null
        }
    }

    fun removeSelectedItems() {
        val sectionItems = liveSectionItems.value ?: return
        // Rows flagged as selected are removed as a whole by kind. Every section item is cast to
        // ContentCollectionItem.
        val items = sectionItems
            .map { it as BaseCollectionItem.ContentCollectionItem }
            .filter { it.isSelected == true }
        // Each selected row's kind is taken from its first tile.
        val selectingKinds = items.map {
            it.items().firstOrNull().let {
                (it as VerticalContentTileItem).data.content.kind
            }
        }
        // Individually selected tiles are only collected from rows that are not wholly selected,
        // so no tile is sent twice.
        val selectingIds = sectionItems
            .map { it as BaseCollectionItem.ContentCollectionItem }
            .filter { it.isSelected == false }
            .flatMap { it.items() }
            .filter { (it as VerticalContentTileItem).isSelected == true }
            .map { it as VerticalContentTileItem }
        // One request carries both the whole kinds and the single tile ids.
        FavoritesGroupRemovalBody().also { body ->
            body.addKinds(selectingKinds)
            body.addPackageIds(selectingIds.map { it.id })
        }.let {
            addDisposable(
                favoritesRepository.remove(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // On success the screen is signalled, then reloaded with defaults
                            // (leaving tile selection), then analytics are sent.
                            liveRemoveItemsEvent.value = Unit
                            loadContent()
                            reportRemoveCompleted(selectingKinds, selectingIds)
                        },
                        {
                            // A failed removal is only logged; no event fires and nothing reloads.
                            Timber.e(it)
                        }
                    ),
                "removeFavorites"
            )
        }
    }

    fun reportRemoveCompleted(
        selectedKinds: List<ContentKind>,
        selectedItems: List<VerticalContentTileItem>
    ) {
        // Sends one TapFavoritesRemove hit per removed kind, labelled by that kind.
        selectedKinds.forEach {
            GAHelper.get()
                .buildAppEventHit(GAHelper.Action.TapFavoritesRemove)
                .setLabel(GAHelper.get().buildFavoriteKindLabel(it))
                .send()
        }
        // Sends one content event per individually removed tile.
        selectedItems.forEach {
            GAHelper.get().sendFavoriteContentEvent(
                GAHelper.Action.TapFavoritesRemove,
                it.data.content,
                null
            )
        }
    }

    companion object {
        /**
         * Page size used by both the initial load and every loadMore call.
         */
        private const val FAVORITES_LOAD_COUNT = 20
    }
}
