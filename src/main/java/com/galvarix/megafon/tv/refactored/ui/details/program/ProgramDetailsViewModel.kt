/*
 * Drives the details card of a TV program: it turns ProgramDetails into a poster item and info
 * rows, tracks whether the program's channel is a favorite, and sends analytics events. The
 * favorite flag in liveIsFavorite comes from three sources: the channel flag of each loaded
 * details object, map emissions from the favorites repository, and Otto events from
 * FavoritesSyncHelper. toggleFavorite broadcasts the new state before its request finishes and
 * broadcasts the old state again if the request fails. The Otto registration in init is undone in
 * onCleared.
 */
package com.galvarix.megafon.tv.refactored.ui.details.program

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.formatProgramTime
import com.galvarix.megafon.tv.refactored.extension.formatShortTime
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

class ProgramDetailsViewModel(val contentId: String,
                              val favoritesRepository: IFavoritesRepository,
                              executionThread: ExecutionThread,
                              postExecutionThread: PostExecutionThread,
                              contentRepository: ContentRepository,
                              firebaseAnalytics: FirebaseAnalyticsCore,
                              loadContentDetailsUseCase: LoadContentDetailsUseCase,
                              checkoutRepository: ICheckoutRepository,
                              paymentRepository: IPaymentRepository,
                              googleAnalytics: GoogleAnalyticsCore,
                              userProfileManager: UserProfileManager,
                            ) : BaseContentDetailsCardViewModel<ProgramDetails>(contentId, contentRepository, firebaseAnalytics, loadContentDetailsUseCase, googleAnalytics, executionThread, postExecutionThread, checkoutRepository, paymentRepository, userProfileManager) {
    // Otto subscriber for favorite changes broadcast by FavoritesSyncHelper
    val observerFavoritesOld: Any = object : Any() {
        // Otto dispatches events here by parameter type, so this object must stay registered on
        // the bus for events to arrive.
        @Subscribe
        fun onFavoriteStatusUpdated(event: FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent) {
            // The repository is synced before the check so that a later toggleFavorite reads the
            // broadcast state. This happens even for channels other than the one shown.
            favoritesRepository.sync(event.contentId, event.isFavorite)
            // favoriteId is null until details load, so events that arrive earlier only update the
            // repository.
            if (event.contentId == favoriteId) {
                liveIsFavorite.value = event.isFavorite
            }
        }
    }

    init {
        // This must be paired with the unregister in onCleared, or the bus keeps a reference to
        // this view model.
        EventBusProvider.getInstance().register(observerFavoritesOld)
        addDisposable(
            favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The emitted map is keyed by channel id. It is applied only when the current
                    // channel is a key, so an emission about other channels, or one before details
                    // load, leaves the flag unchanged.
                    favoriteId?.takeIf(it::containsKey)?.let { favId -> liveIsFavorite.value = it[favId] }
                }),
            "favoriteUpdates"
        )
        // Each new details value resets the flag from the channel's own isFavorite field.
        liveContentDetails.observeForever { details ->
            liveIsFavorite.value = details.channel.isFavorite
        }
    }

    override fun onCleared() {
        EventBusProvider.getInstance().unregister(observerFavoritesOld)
        super.onCleared()
    }

    override fun reportScreenView() {
        contentDetails?.let {
            // This sends nothing while details are not loaded. When they are, the screen name and
            // the program name are joined with " - ".
            GAHelper.get().sendScreenViewEvent(String.format("%s - %s", GAHelper.ScreenName.ContentDetailsProgram.getName(), it.name))
        }
    }

    override fun ProgramDetails.buildPosterItem(): PosterItem = PosterItem.PosterImageItem(
        name,
        if (program.state == Program.ProgramState.LIVE) {
            val formatedStartAt = baseContent.startsAt.formatShortTime()
            ResHelper.getString(R.string.program_status_on_air, formatedStartAt)
        } else {
            baseContent.startsAt.formatProgramTime()
        },
        posterVertical
    )

    /**
     * listOfNotNull drops the optional rows. For example, a program that is not recorded and has
     * an empty rating gets only the channel and minutes rows.
     */
    override fun ProgramDetails.buildInfoDetails(): List<InfoItemView> =
        listOfNotNull(
            baseContent.parentalRatingString
                ?.takeIf(String::isNotEmpty)
                ?.let { ratingString -> InfoItemView(ratingString, ResHelper.getString(R.string.parental_rating)) },
            InfoItemView(channel.name, ResHelper.getString(R.string.channel)),
            InfoItemView(baseContent.duration.standardMinutes.toString(), ResHelper.getString(R.string.minutes)),
            if (baseContent.isRecorded) {
                InfoItemView(ResHelper.getString(R.string.record_value), ResHelper.getString(R.string.record_title))
            } else null
        )

    /**
     * This returns this program's id only when the checkout's main entity is this program, and
     * null otherwise.
     */
    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? =
        contentId.takeIf { checkoutResult.payload.mainEntity.id == it }

    /**
     * Favorites are keyed by the program's channel, not by the program itself.
     */
    val favoriteId: String?
        get() = contentDetails?.channel?.id

    fun toggleFavorite(program: ProgramDetails) {
        val channelId = program.channel.id
        // This cancels an in-flight request for the same channel so that rapid taps do not leave
        // an older request running under the same key.
        cancel("favorite$channelId")
        // The repository's value wins. The channel's own flag is used only when the repository
        // returns null.
        val isFavorite = favoritesRepository.isFavorite(channelId) ?: program.channel.isFavorite
        val request = if (isFavorite) favoritesRepository.remove(channelId) else favoritesRepository.add(channelId)
        // The new state is broadcast at once, and it comes back through the Otto observer above to
        // update the repository and liveIsFavorite.
        FavoritesSyncHelper.get().syncFavorite(channelId, !isFavorite, false)
        // The error handler keeps a failed request from reaching RxJava's global error handler
        // and rolls back the state broadcast above.
        addDisposable(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { FavoritesSyncHelper.get().syncFavorite(channelId, isFavorite, false) }),
            "favorite$channelId"
        )
        // The action is chosen from the state before the toggle, so a channel that was a favorite
        // reports a remove tap.
        GAHelper.get().sendFavoriteContentEvent(if (isFavorite) GAHelper.Action.TapFavoritesRemove else GAHelper.Action.TapFavoritesAdd,
            program.baseContent, program.channel)
    }

    fun onStartContent(contentDetails: ProgramDetails, ownership: Ownership) {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapWatch)
            .setLabel(GAHelper.get().getContentLabel(contentDetails.baseContent, contentDetails.channel))
            .setContent(contentDetails.baseContent)
            .setChannel(contentDetails.channel)
            .setOwnership(ownership)
            .send()
    }

    fun onClickOpenSchedule(contentName: String) {
        GAHelper.get().buildAppEventHit("Tap program | function block")
            .setLabel(contentName).send()
    }

    /**
     * Only add clicks are reported, which means the caller passes the state as it was before the
     * click.
     */
    fun onClickFavorite(isFavorite: Boolean, contentId: String) {
        if (!isFavorite) {
            FusedAnalyticsHelper.sendAddFavoriteClick(contentId)
        }
    }
}
