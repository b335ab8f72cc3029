/*
 * Backs a movie or series details screen on top of the shared content-card view model. It keeps
 * `liveIsFavorite` in step with two sources: events on the legacy Otto bus and the map stream from
 * the favorites repository. It also loads trailer streams and similar titles, applies likes and
 * dislikes at once and rolls them back if the request fails, and sends analytics. Each Rx
 * subscription is stored through `addDisposable` under a string key. The bus observer registered
 * in `init` must be unregistered in `onCleared`. Subclasses supply the full meta info and the
 * action context.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.UserRateData
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSimilarContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.details.TrailerData
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

abstract class BaseMovieSeriesDetailsViewModel<ContentType: ContentDetails<*>>(
    private val contentId: String,
    private val contentRepository: ContentRepository,
    private val favoritesRepository: IFavoritesRepository,
    private val getSimilarContentUseCase: GetSimilarContentUseCase,
    private val loadStreamsUseCase: LoadStreamsUseCase,
    googleAnalytics: GoogleAnalyticsCore,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    loadContentDetailsUseCase: LoadContentDetailsUseCase,
    firebaseAnalytics: FirebaseAnalyticsCore,
    userProfileManager: UserProfileManager
): BaseContentDetailsCardViewModel<ContentType>(contentId, contentRepository, firebaseAnalytics, loadContentDetailsUseCase,
    googleAnalytics, executionThread, postExecutionThread, checkoutRepository, paymentRepository, userProfileManager) {

    //region LiveData
    val liveSimilarContent: MutableLiveData<List<ViewItem>> = liveDataOf()
    /**
     * Holds the last trailer data for the screen; `reset` hides the trailer by flipping a flag on
     * this object rather than clearing it.
     */
    val liveVideoStreamInfo = liveDataOf<TrailerData>()
    val liveUserData: MutableLiveData<UserRateData> = liveDataOf()
    /**
     * One-shot event that asks the view to open the full meta screen.
     */
    val liveOpenFullMeta = liveEventOf<FullMetaInfo>()
    //endregion

    // Listens for favorite changes posted on the legacy event bus
    private val observerFavoritesOld = object : Any() {
        // Otto delivers only to public methods annotated with `@Subscribe` on an object registered
        // with the bus.
        @Subscribe
        public fun onFavoriteStatusUpdated(event: FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent) {
            // Events are ignored entirely, including the repository sync, while the favorite state
            // of this screen is still unknown (null).
            if (liveIsFavorite.value != null) {
                favoritesRepository.sync(event.contentId, event.isFavorite)
                // The repository is synced for any content id, but only an event for this screen's
                // own id changes the live flag.
                if (event.contentId == contentId) {
                    liveIsFavorite.value = event.isFavorite
                }
            }

        }
    }

    init {
        EventBusProvider.getInstance().register(observerFavoritesOld)

        // The repository emits a map of content id to favorite flag; entries for other ids are
        // ignored.
        favoritesRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map ->
                if (map.containsKey(contentId)) {
                    liveIsFavorite.value = map[contentId]
                }
            }, Timber::e)
            .let { addDisposable(it, "favoriteUpdates") }
    }

    override fun onCleared() {
        // Without this the bus keeps a reference to the observer, and through it to this view
        // model, after the view model is cleared.
        EventBusProvider.getInstance().unregister(observerFavoritesOld);
        super.onCleared()
    }

    /**
     * Returns the screen to a neutral state, so it can be reused for other content.
     */
    open fun reset() {
        liveIsFavorite.value = false
        liveSimilarContent.value = emptyList()
        // Mutates the existing trailer object and reassigns it so observers are notified again; if
        // there is no trailer data yet, the value stays null.
        liveVideoStreamInfo.value = liveVideoStreamInfo.value?.apply {
            canShowTrailer = false
        }
    }

    //region Trailers
    fun getTrailerStreams(contentId: String) {
        loadStreamsUseCase.loadStreams(contentId, true, DrmType.Widevine)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ streams ->
                //if its still same
                val currentTrailerData = liveVideoStreamInfo.value
                // If the newly built `TrailerData` equals the current one, the current instance is
                // kept, so flags already set on it, such as `canShowTrailer`, are not lost.
                liveVideoStreamInfo.value = TrailerData(contentId, streams.stream?.dashUrl).takeIf {
                    it != currentTrailerData
                } ?: currentTrailerData
            }, {
                // On failure, trailer data is published with only the id and no stream URL.
                liveVideoStreamInfo.value = TrailerData(contentId)
            })
            .let { addDisposable(it, "loadStreams" + contentId) }
    }
    //endregion

    fun setUserData(userRateData: UserRateData) {
        // Single write path for rating state, used both for the immediate update and for server
        // results.
        liveUserData.value = userRateData
    }

    //region Similar Content
    fun reportSimilarTileClicked(item: VerticalContentTileItem, position: Int, actionContext: ActionContext) {
        Timber.d("[AnalyticsV2] [similarClick] ClickContext: $actionContext")
        FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel.value)

        googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), actionContext)
    }

    fun getSimilarContent(contentId: String) {
        // Runs on the injected execution and post-execution schedulers instead of the fixed io and
        // main schedulers used elsewhere in this class.
        getSimilarContentUseCase.getSimilarContent(contentId)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ result ->
                liveSimilarContent.value = result.content.mapNotNull {
                    // Items for which no tile can be built (null) are dropped from the list.
                    VerticalContentTileItem.fromContentViewModel(it)
                }
            }, Timber::e)
            .let { addDisposable(it, "similarContent") }
    }
    //endregion

    //region UserData
    private var prevUserRateData: UserRateData? = null
    /**
     * The UI updates at once: the like gets the new flag and any dislike is cleared.
     * `prevUserRateData` is saved only when it is empty, so overlapping like and dislike calls all
     * roll back to the state before the first pending request. Example: like, then unlike before
     * the first reply arrives; if one of them fails, the original rating is restored. Nothing
     * changes in the UI if no rating data is loaded yet, but the request is still sent.
     */
    fun updateLike(contentId: String, isSet: Boolean) {
        liveUserData.value?.let {
            if (prevUserRateData == null) {
                prevUserRateData = it
            }
            setUserData(it.copy(likes = it.likes.copy(set = isSet), dislikes = it.dislikes.copy(set = false)))
        }

        val likeDisposable = if (isSet) {
            contentRepository.likeContent(contentId)
        } else {
            contentRepository.unlikeContent(contentId)
        }
        likeDisposable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userRateData ->
                prevUserRateData = null
                // The rating returned by the server replaces the optimistic value.
                setUserData(userRateData)
            }, { error ->
                prevUserRateData?.let { setUserData(it) }
                prevUserRateData = null

                Timber.e(error)
            })
            .let { addDisposable(it, "updateLike") }
    }

    /**
     * Mirrors `updateLike`: sets the dislike flag, clears the like, and shares the same rollback
     * snapshot.
     */
    fun updateDislike(contentId: String, isSet: Boolean) {
        liveUserData.value?.let {
            if (prevUserRateData == null) {
                prevUserRateData = it
            }
            setUserData(it.copy(likes = it.likes.copy(set = false), dislikes = it.dislikes.copy(set = isSet)))
        }

        val dislikeDisposable = if (isSet) {
            contentRepository.dislikeContent(contentId)
        } else {
            contentRepository.undislikeContent(contentId)
        }
        dislikeDisposable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userRateData ->
                prevUserRateData = null
                setUserData(userRateData)
            }, { error ->
                prevUserRateData?.let { setUserData(it) }
                prevUserRateData = null

                Timber.e(error)
            })
            .let { addDisposable(it, "updateDislike") }
    }
    //endregion

    fun toggleFavorite(contentDetails: ContentDetails<*>) {
        // Shadows the constructor `contentId`, so this method can toggle content other than the
        // screen's own.
        val contentId = contentDetails.id
        // Drops any request still pending for this id, so rapid taps do not let an older result
        // arrive last.
        cancel("favorite$contentId")
        // Current state comes from the repository first, then from the live value, then defaults
        // to false.
        val isFavorite = favoritesRepository.isFavorite(contentId) ?: liveIsFavorite.value ?: false

        (if (isFavorite) favoritesRepository.remove(contentId) else favoritesRepository.add(contentId)).apply {
            // Broadcasts the new state at once, before the request completes. A failed request
            // rolls it back.
            FavoritesSyncHelper.get().syncFavorite(contentId, !isFavorite, false)

            // `apply` makes `this` the add or remove request, so the subscription is made on that
            // request.
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    // Broadcasts the state from before the toggle again.
                    FavoritesSyncHelper.get().syncFavorite(contentId, isFavorite, false)
                })
                .let { addDisposable(it, "favorite$contentId") }
        }

        // The action is chosen from the state before the toggle: removal if the content was a
        // favorite.
        GAHelper.get().sendFavoriteContentEvent(if (isFavorite) GAHelper.Action.TapFavoritesRemove else GAHelper.Action.TapFavoritesAdd,
            contentDetails.baseContent, null)
    }

    fun sendAnalyticsOfflineClick() {
        // Always reports the constructor `contentId` of this screen.
        FusedAnalyticsHelper.sendDetailsOfflineClick(contentId)
    }

    fun sendAnalyticsShowOfflineNotification(title: String) {
        GAHelper.get()
            .buildAppEventHit(GAHelper.Action.ShowOfflineNotification)
            .setLabel(title)
            .send()
    }

    //region FullMeta
    protected abstract fun buildFullMetaInfo(): FullMetaInfo?

    fun onClickFullMeta() {
        // A null result means there is nothing to show, and no event is emitted.
        buildFullMetaInfo()?.let { info ->
            liveOpenFullMeta.value = info
        }
    }

    /**
     * Kinds of info rows on the details screen, each with a string resource for its title.
     */
    enum class TypeInfoView(val titleRes: Int) {
        PARENTAL_RATING(R.string.parental_rating),
        KINOPOISK(R.string.kinopoisk_info),
        IMDB(R.string.imdb_info),
        YEAR(R.string.year),
        GENRE(R.string.genre),
        COUNTRY(R.string.country),
        QUALITY(R.string.quality),
        DURATION(R.string.minutes);

        /**
         * The title is resolved from resources on each access and is not stored.
         */
        val title: String
            get() = ResHelper.getString(titleRes)
    }
    //endregion

    abstract fun buildActionContext(position: Int): ActionContext?

    val isParentalLock: Boolean get() {
        // The lock state is read from the manager on each access, so it is never cached in this
        // view model.
        return ParentalControlManager.get().isLocked()
    }
}
