/*
 * Drives a content section screen: it loads the section's collections, turns them into list items
 * and publishes them through LiveData, with shimmer and preload placeholders shown while loading.
 * liveContent is the shared state: loadContent reads it back to carry each row's scroll position
 * into the new list, and loadMore swaps a single row inside it as a page loads. On the main screen
 * a promo personal offer can be placed into the list, and its offer id is watched so the content
 * reloads when the offer is no longer active. User-type change events from the Otto bus are passed
 * on once subscribeAuthObserver has run, and onCleared unregisters that observer.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser
import com.galvarix.megafon.tv.misc.deep_links.PersonalOfferDeepLink
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.PersonalOfferItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem.ContentCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * targetScreen is sent to the repository as the screen to load and as the referrer for page loads;
 * only the value "main" lets the promo offer row into the list.
 */
open class SectionViewModel(
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository,
    private val offersInteractor: PersonalOffersInteractor,
    private val targetScreen: String? = null,
) : BaseViewModel() {

    /**
     * Keeps the anonymous bus subscriber so onCleared can unregister the same instance; it stays
     * null until subscribeAuthObserver is called.
     */
    private var authEventObserver: Any? = null

    val livePreloadItems: MutableLiveData<List<BaseCollectionItem.PreloadCollectionItem>> =
        liveDataOf(buildPreloadItems())
    /**
     * Both loaders read this value back and rewrite it, so it must only be set from the main
     * thread, which MutableLiveData.value requires.
     */
    val liveContent: MutableLiveData<List<ViewItem>> = liveDataOf()
    val liveShimmerProgress: MutableLiveData<Boolean> = liveDataOf(false)
    /**
     * Gets every UserTypeChangedEvent that the bus posts after subscribeAuthObserver has been
     * called.
     */
    val authEvent: SingleBehaviorLiveEvent<UserTypeChangedEvent> = liveBehaviorEventOf()

    override fun onCleared() {
        super.onCleared()
        authEventObserver?.let { EventBusProvider.getInstance().unregister(it) }
    }

    open fun loadContent(showShimmer: Boolean = false, resetScrollPosition: Boolean = false) {
        // The shimmer is switched on only when asked for, but it is switched off on both success
        // and error.
        if (showShimmer) liveShimmerProgress.value = true
        val disposable =
            contentRepository.loadCollections(targetScreen, BaseCollectionItem.LIMIT_PAGE_SIZE, false)
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({
                    liveShimmerProgress.value = false
                    FavoritesSyncHelper.get().patchLocalFavorites(it.collections)
                    val collections = it.collections.map { collection ->
                        val collectionItem = collection.toCollectionItem()
                        // With a reset every row starts at 0. Otherwise a row takes the position
                        // of the old row with the same id, and a row that is new keeps whatever
                        // position toCollectionItem gave it.
                        if (resetScrollPosition) {
                            collectionItem.scrollPosition = 0
                        } else {
                            val oldItem =
                                liveContent.value?.filterIsInstance<ContentCollectionItem>()
                                    ?.find { oldItem -> oldItem.id == collectionItem.id }
                            oldItem?.let { collectionItem.scrollPosition = it.scrollPosition }
                        }
                        collectionItem
                    }
                    // The offer's position counts from 1 and is clamped to the list. With 4
                    // collections, position 1 goes to index 0, position 10 goes to index 4 (the
                    // end), and position 0 or below goes to index 0.
                    val contentList = collections.toMutableList<ViewItem>()
                    it.promoPersonalOffer?.let { promoOffer ->
                        val offerItem = PersonalOfferItem(promoOffer)
                            .takeIf { targetScreen == "main" }
                        offerItem?.let { item ->
                            contentList.add((item.promoPersonalOffer.position - 1).coerceIn(0, contentList.size), item)
                        }
                        val link = DeepLinkParser.parseLink(promoOffer.link)
                        if (link is PersonalOfferDeepLink) subscribePersonalOffer(link.id)
                    }
                    liveContent.value = contentList
                }, { e ->
                    liveShimmerProgress.value = false
                    Timber.w(e, "error: ${e.message}")
                })
        addDisposable(disposable, "loadContent")
    }

    /**
     * Loads the next page of one row. The offset is the number of items the row already holds, so
     * a row with 20 items asks for offset 20 and limit LIMIT_PAGE_SIZE.
     */
    open fun loadMore(collectionItem: ContentCollectionItem) {
        collectionItem.addProgress()
        // The row is put back into the current list so the progress state shows at once. If
        // liveContent has no value yet, it stays null.
        liveContent.value = liveContent.value?.let { collectionItem.replaceCollection(it, collectionItem.update()) }
        val disposable = contentRepository.loadCollectionDetails(
            collectionId = collectionItem.id,
            referrerScreen = targetScreen,
            scrollLimit = collectionItem.scrollLimit,
            limit = BaseCollectionItem.LIMIT_PAGE_SIZE,
            offset = collectionItem.items().size
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ details: ContentCollection? ->
                collectionItem.removeProgress()
                // The progress state is removed before the new page is applied.
                liveContent.value = liveContent.value?.let { collectionItem.replaceCollection(it, collectionItem.update()) }
                val newItem = details?.toCollectionItem()
                // A null response or an empty page turns into null here, and the row is then
                // updated with an empty list.
                val newContent = newItem?.items().takeIf { it.isNullOrEmpty().not() }
                liveContent.value = liveContent.value?.let {
                    collectionItem.replaceCollection(it, collectionItem.update(newContent ?: emptyList()))
                }
            }, { e: Throwable ->
                Timber.w("error: ${e.message}")
                // On error the progress state is still removed and the row is put back, so the
                // loading indicator does not stay on screen.
                collectionItem.removeProgress()
                liveContent.value = liveContent.value?.let { collectionItem.replaceCollection(it, collectionItem.update()) }
            })
        // The key includes the collection id, so page loads for different rows are stored under
        // different keys.
        addDisposable(disposable, "loadMore${collectionItem.id}")
    }

    fun subscribeAuthObserver() {
        val observer = object {
            // Otto finds @Subscribe methods on the registered object, so the anonymous object
            // itself is what is registered.
            @Subscribe
            fun onUserTypeChanged(event: UserTypeChangedEvent) {
                authEvent.value = event
            }
        }
        EventBusProvider.getInstance().register(observer)
        authEventObserver = observer
    }

    /**
     * A LoadingItem is appended only if the list does not already end with one, so repeated calls
     * do not stack spinners. The caller's list is not changed.
     */
    fun List<ViewItem>.addProgress(): List<ViewItem> =
        if (lastOrNull() !is LoadingItem) toMutableList().apply { add(LoadingItem()) } else this

    /**
     * Only a trailing LoadingItem is removed; any other list is returned unchanged.
     */
    fun List<ViewItem>.removeProgress() =
        lastOrNull().takeIf { it is LoadingItem }
            ?.let { toMutableList().apply { removeLast() } }
            ?: this

    /**
     * Collection rows are copied and their favourite tiles cloned, but standalone IFavoriteItem
     * entries are changed in place. Example: with map {"a" to true}, a tile whose favoriteId is
     * "a" becomes a favourite, and a tile with "b" keeps its flag.
     */
    fun updateFavorites(list: List<ViewItem>, favoritesIds: Map<String, Boolean>): List<ViewItem> {
        val updatedList = mutableListOf<ViewItem>()
        for (viewItem in list) {
            val clonedCollectionItem = when (viewItem) {
                is ContentCollectionItem -> {
                    viewItem.copyCollection().also {  clonedItem ->
                        val updatedCollection = mutableListOf<ViewItem>()
                        for (item in clonedItem.items()) {
                            var updatedItem = item
                            // Only items that are both IFavoriteItem and VerticalContentTileItem
                            // are cloned; other items in the row are reused as they are.
                            if (item is IFavoriteItem && item is VerticalContentTileItem) {
                                val clonedItem = item.clone()
                                // Ids that are not in the map keep their current flag. The
                                // containsKey check means the lookup that follows finds a value.
                                if (favoritesIds.containsKey(item.favoriteId)) {
                                    (clonedItem as IFavoriteItem).isFavorite = favoritesIds[item.favoriteId]!!
                                }
                                updatedItem = clonedItem
                            }
                            updatedCollection.add(updatedItem)
                        }
                        // Clearing and then adding replaces the copy's items, so the original row
                        // keeps its old items.
                        clonedItem.clear()
                        clonedItem.add(updatedCollection)
                    }
                }
                is IFavoriteItem -> viewItem.apply {
                    if (favoritesIds.containsKey(viewItem.favoriteId)) {
                        viewItem.isFavorite = favoritesIds[viewItem.favoriteId]!!
                    }
                }

                else -> null
            }
            clonedCollectionItem?.let { updatedList.add(it) }
        }
        return updatedList
    }

    // Placeholder rows shown while the collections are loading
    fun buildPreloadItems(): List<BaseCollectionItem.PreloadCollectionItem> {
        val preloadCollections = mutableListOf<BaseCollectionItem.PreloadCollectionItem>()
        // This builds 4 placeholder rows with getTilesPerRow() + 1 tiles each, so 5 tiles per row
        // gives 6 placeholders.
        repeat(4) {
            val shimmerTitle = BaseCollectionItem.PreloadCollectionItem()
            val shimmerItems = mutableListOf<PreloadItem>()
            repeat(Config.getTilesPerRow() + 1) { shimmerItems.add(PreloadItem()) }
            shimmerTitle.add(shimmerItems)
            preloadCollections.add(shimmerTitle)
        }
        return preloadCollections
    }

    /**
     * A false emission reloads the content with the shimmer; a true emission does nothing.
     */
    fun subscribePersonalOffer(offerId: String) {
        val disposable = offersInteractor.activeOfferSubject(offerId)
            .subscribe({ isActiveOffer: Boolean? ->
                if (!isActiveOffer!!) loadContent(true)
            }, { e: Throwable? -> Timber.w(e, "error: ${e?.message}") })
        addDisposable(disposable, "subscribePersonalOffer")
    }
}
