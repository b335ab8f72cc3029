/*
 * Holds the state for a watching screen split into downloads, favorites, history and purchased
 * sections, exposing results through live events. It registers an event-bus observer in init and
 * unregisters it in onCleared, so guest status is refreshed on every profile update for the
 * ViewModel's lifetime. checkHasItems runs three repository queries in parallel and writes their
 * answers into a shared per-section map. Other methods clear favorites, history or downloads, and
 * toggle or set management mode.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.DeleteHistoryUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.DownloadWatchedHelper
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import timber.log.Timber

class WatchingViewModel(
    private val userProfileManager: UserProfileManager,
    private val favoritesRepository: IFavoritesRepository,
    private val historyRepository: IHistoryRepository,
    private val historyUseCase: DeleteHistoryUseCase,
    private val offlineInteractor: OfflineInteractor,
    private val offlineRepository: OfflineRepository,
    private val downloadWatchedHelper: DownloadWatchedHelper
) : BaseViewModel() {

    private val profileObserver = object {
        @Subscribe
        fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) {
            updateState()
        }
    }

    /**
     * Makes isOpenOfflineOnStart report true at most once per ViewModel instance.
     */
    private var isOpenedOfflineOnStart = false
    var isGuest: Boolean = true

    val liveIsGuest = liveEventOf<Boolean>()
    val liveUpdateHistory = liveEventOf<Unit>()
    val liveUpdateFavorite = liveEventOf<Unit>()
    val liveUpdatePurchased = liveEventOf<Unit>()
    val liveManagementMode = liveEventOf(false)
    val liveHasSelectedItems = liveEventOf(false)
    val liveOnClickRemove = liveEventOf<WatchingSectionItem>()
    /**
     * The map is mutated in place, so every writer must call notifyContentChanged for observers to
     * see the change.
     */
    val liveHasItems = liveEventOf(mutableMapOf<WatchingSectionItem, Boolean>())

    init {
        EventBusProvider.getInstance().register(profileObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the bus would keep delivering events to a cleared ViewModel.
        EventBusProvider.getInstance().unregister(profileObserver)
    }

    fun isManagementModeEnabled(): Boolean {
        return liveManagementMode.value ?: false
    }

    /**
     * Results are published only when all three queries succeed; if any one fails, none of the
     * flags are updated and the error is only logged.
     */
    fun checkHasItems() {
        addDisposable(
            Single.zip(
                favoritesRepository.get(1, 0).map { it.hasData() },
                historyRepository.loadHistoryCollections(1).singleOrError().map {
                    !it.collections.isNullOrEmpty()
                },
                offlineRepository.getOfflineAssetsCount().map {
                    it > 0
                },
                { hasFavorite, hasHisotry, hasOffline -> Triple(hasFavorite, hasHisotry, hasOffline) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (hasFavorite, hasHistory, hasOffline) ->
                    liveHasItems.value?.let {
                        it[WatchingSectionItem.Favorites] = hasFavorite
                        it[WatchingSectionItem.History] = hasHistory
                        it[WatchingSectionItem.Downloads] = hasOffline
                    }
                    liveHasItems.notifyContentChanged()
                }) { t -> Timber.e(t) },
            "checkHasItems"
        )
    }

    /**
     * Lets a section report its own emptiness directly, without repeating the three queries.
     */
    fun itemsUpdated(sectionItem: WatchingSectionItem, hasItems: Boolean) {
        liveHasItems.value?.set(sectionItem, hasItems)
        liveHasItems.notifyContentChanged()
    }

    fun isOpenOfflineOnStart(): Boolean {
        // Example: if the event has occurred, the first call returns true and sets the flag, and
        // later calls return false. If it has not occurred, the call returns false and leaves the
        // flag unset, so a later call can still return true.
        return OneShotEvent.DownloadNotWatched.isOccurred().run {
            if (!this || isOpenedOfflineOnStart) {
                false
            } else {
                isOpenedOfflineOnStart = true; this
            }
        }
    }

    fun updateState() {
        // Publishes whether the profile manager considers the user undefined; the isGuest field is
        // not touched here.
        liveIsGuest.value = userProfileManager.isUndefinedUser
    }

    fun downloadScreenShown(isShown: Boolean) {
        downloadWatchedHelper.offlineScreenShown(isShown)
    }

    fun clearHistory() {
        addDisposable(
            historyUseCase.execute(emptyMap())
                .subscribe({
                    liveUpdateHistory.value = Unit
                }) { t -> Timber.e(t) },
            "clearHistory"
        )
    }

    fun clearFavorite() {
        // The removal request names only channels, series and films.
        val body = FavoritesGroupRemovalBody().apply {
            addKinds(
                listOf(
                    ContentKind.Channel,
                    ContentKind.Series,
                    ContentKind.Film
                )
            )
        }

        addDisposable(
            favoritesRepository
                .remove(body, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveUpdateFavorite.value = Unit
                }) { t -> Timber.e(t) },
            "clearFavorite"
        )
    }

    fun clearOffline() {
        // Does not touch liveHasItems; callers must report the emptied downloads section through
        // itemsUpdated or checkHasItems.
        offlineInteractor.deleteAll()
    }

    fun updateManagementMode() {
        // A null value counts as false, so the first toggle turns management mode on.
        liveManagementMode.value = !(liveManagementMode.value ?: false)
    }

    fun setManagementMode(isManagementMode: Boolean) {
        liveManagementMode.value = isManagementMode
    }

    /**
     * Serializable so a section can be stored in a bundle; uniqueTag is the string resource id, so
     * tags stay distinct as long as the four ids differ.
     */
    sealed class WatchingSectionItem(val titleRes: Int) : ViewItem, Serializable {
        override fun uniqueTag() = titleRes.toString()
        object Downloads : WatchingSectionItem(titleRes = R.string.watching_item_loaded)
        object Favorites : WatchingSectionItem(titleRes = R.string.watching_item_favorites)
        object History : WatchingSectionItem(titleRes = R.string.watching_item_history)
        object Purchased : WatchingSectionItem(titleRes = R.string.watching_item_purchased)
    }

}
