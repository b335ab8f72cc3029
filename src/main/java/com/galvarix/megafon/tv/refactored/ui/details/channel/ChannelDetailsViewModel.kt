/*
 * Backs the channel details card, extending the base content-details view model with favorite
 * handling and analytics. liveIsFavorite is written from three places: an Otto event bus observer,
 * the favorites repository's subject, and every new liveContentDetails value. toggleFavorite
 * announces the new favorite state through FavoritesSyncHelper before the repository request runs,
 * and announces the old state again if the request fails. The poster and info builders read the
 * current liveContentDetails value. The bus registration made in init is undone in onCleared.
 */
package com.galvarix.megafon.tv.refactored.ui.details.channel

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GAHelper.Action
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ChannelDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentDetailsCardViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.galvarix.megafon.tv.utils.ResHelper
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChannelDetailsViewModel(
        val contentId: String,
        val favoritesRepository: IFavoritesRepository,
        val userProfileManager: UserProfileManager,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        contentRepository : ContentRepository,
        checkoutRepository: ICheckoutRepository,
        paymentRepository: IPaymentRepository,
        loadContentDetailsUseCase: LoadContentDetailsUseCase,
        firebaseAnalytics: FirebaseAnalyticsCore,
        googleAnalytics: GoogleAnalyticsCore)
    : BaseContentDetailsCardViewModel<ChannelDetails>(
        contentId, contentRepository, firebaseAnalytics, loadContentDetailsUseCase, googleAnalytics,
        executionThread, postExecutionThread, checkoutRepository, paymentRepository, userProfileManager) {

    //region Obsolete EventBus observers

    val observerFavoritesOld = object {
        @Subscribe
        fun onFavoriteStatusUpdated(event: FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent) {
            // The repository is synced for any content id, but liveIsFavorite changes only for
            // this channel's own id.
            favoritesRepository.sync(event.contentId, event.isFavorite)
            if (event.contentId == contentId) {
                liveIsFavorite.value = event.isFavorite
            }
        }
    }

    //endregion

    init {
        EventBusProvider.getInstance().register(observerFavoritesOld)

        // Only maps that contain this contentId change liveIsFavorite; otherwise the current value
        // stays. The subscription is tracked under the key "favoriteUpdates".
        addDisposable(favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { favorites ->
                    if (favorites.containsKey(contentId)) {
                        liveIsFavorite.value = favorites[contentId]
                    }
                }, "favoriteUpdates")

        // observeForever has no lifecycle owner, so each new details value resets liveIsFavorite
        // to the content's own flag, overriding any earlier bus or repository value.
        liveContentDetails.observeForever { content ->
            liveIsFavorite.value = content.baseContent.isFavorite
        }
    }

    fun isUndefinedUser(): Boolean {
        return userProfileManager.isUndefinedUser
    }

    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? {
        // A checkout whose main entity is another content id yields null; one for this channel
        // yields contentId.
        return if (checkoutResult.payload.mainEntity.id != contentId) null else contentId
    }

    override fun reportScreenView() {
        val channel = liveContentDetails.value
        // Nothing is sent until details are loaded; the name has the form "<screen name> -
        // <channel name>".
        channel?.let {
            val screenName = String.format("%s - %s",
                    GAHelper.ScreenName.ContentDetailsChannel.getName(),
                    channel.name)
            GAHelper.get().sendScreenViewEvent(screenName)
        }
    }

    override fun onCleared() {
        // Undoes the init registration so the bus stops delivering events to this view model once
        // it is cleared.
        EventBusProvider.getInstance().unregister(observerFavoritesOld)
        super.onCleared()
    }

    override fun ChannelDetails.buildPosterItem(): PosterItem.PosterImageItem {
        // Reads liveContentDetails rather than the receiver, so details must already be loaded;
        // the cast fails on a null value.
        val channel = liveContentDetails.value as ChannelDetails
        return PosterItem.PosterImageItem(channel.name, channel.baseContent.filteredMetaString, channel.posterVertical)
    }

    override fun ChannelDetails.buildInfoDetails(): List<InfoItemView> {
        val channel = liveContentDetails.value as ChannelDetails
        // Yields zero to two items. For example, a non-empty rating with isRecorded false gives
        // only the parental rating item.
        return listOfNotNull(
                channel.baseContent.parentalRatingString.takeIf { !it.isNullOrEmpty() }?.let {
                    InfoItemView(it, ResHelper.getString(R.string.parental_rating))
                },
                channel.baseContent.isRecorded.takeIf { it }?.let {
                    InfoItemView(ResHelper.getString(R.string.record_value), ResHelper.getString(R.string.record_title))
                }
        )
    }

    fun toggleFavorite() {
        contentDetails?.let {
            val contentId = it.id
            // Cancels any pending request for the same id, so rapid taps leave only the latest
            // request running.
            cancel("favorite" + contentId)
            // The repository's known state wins; the content's own flag is used only when the
            // repository returns null.
            val isFavorite = favoritesRepository.isFavorite(contentId) ?: it.baseContent.isFavorite
            val request = if (isFavorite) favoritesRepository.remove(contentId) else favoritesRepository.add(contentId)
            // Announces the new state before the request completes; the error handler below
            // announces the previous state again.
            FavoritesSyncHelper.get().syncFavorite(contentId, !isFavorite, false)
            addDisposable(request
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        // On failure the old state is broadcast, so listeners fall back to the
                        // value from before the tap.
                        FavoritesSyncHelper.get().syncFavorite(contentId, isFavorite, false)
                    }), "favorite" + contentId)
            // The action follows the state before the toggle: a channel that was a favorite
            // reports TapFavoritesRemove.
            GAHelper.get().sendFavoriteContentEvent(if (isFavorite) Action.TapFavoritesRemove else Action.TapFavoritesAdd, it.baseContent, null)
        }
    }

    fun onStartContent(channelDetails: ChannelDetails, ownership: Ownership) {
        // baseContent supplies the label, content and channel fields of the TapWatch hit,
        // alongside the given ownership.
        GAHelper.get()
                .buildAppEventHit(Action.TapWatch)
                .setLabel(channelDetails.baseContent.name)
                .setContent(channelDetails.baseContent)
                .setChannel(channelDetails.baseContent)
                .setOwnership(ownership)
                .send()
    }

    fun onClickOpenSchedule(contentName: String) {
        GAHelper.get()
                .buildAppEventHit("Tap program | Channel card")
                .setLabel(contentName)
                .send()
    }

    fun onClickFavorite(isFavorite: Boolean) {
        // isFavorite is the state before the click, so only additions are reported and removals
        // send nothing.
        if (!isFavorite) FusedAnalyticsHelper.sendAddFavoriteClick(contentId)
    }
}
