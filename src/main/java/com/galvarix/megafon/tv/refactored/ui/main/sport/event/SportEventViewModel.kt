/*
 * Sport event card view model. It gives the base class the requests that load a SportEvent and its
 * ownership status, and builds the poster, info rows, description and checkout buttons from the
 * loaded event. The loaded event is held in the base class's liveContentDetails and the ownership
 * result in liveOwnershipStatus. The init observer reacts to each details value by loading the
 * competition's other events into liveCompetitionCollection. If the ownership request fails, a
 * single watch-time button is shown, but only for events that are not complete and have no
 * programmes.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.event

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.Competition
import com.galvarix.megafon.tv.model.entity.SportEvent
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.SportProgramDetails
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.formatProgramTime
import com.galvarix.megafon.tv.refactored.extension.formatShortTime
import com.galvarix.megafon.tv.refactored.extension.formatWatchTime
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem
import timber.log.Timber

class SportEventViewModel(
    private val contentId: String,
    private val contentRepository: ContentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    userProfileManager: UserProfileManager
) : BaseContentCardViewModel<SportEvent>(
    executionThread,
    postExecutionThread,
    checkoutRepository,
    contentRepository,
    paymentRepository,
    userProfileManager
) {

    /**
     * Holds at most one collection item built from the competition's other events. It is not
     * updated when that list is empty or the load fails, so a value from an earlier load stays in
     * place.
     */
    val liveCompetitionCollection: MutableLiveData<List<ViewItem>> = liveDataOf()
    /**
     * Resolved on every read. With a known ownership, it prefers the live programme matching that
     * ownership, or else the first programme for which isWithOwnership holds, and wraps that
     * programme's channelId in a Channel. It is null when ownership, details or a matching
     * programme is missing.
     */
    val channel: Channel?
        get() = liveOwnershipStatus.value?.ownership?.let {
            liveContentDetails.value?.findLiveProgramWithOwnership(it)
                ?: liveContentDetails.value?.programmes?.find { program ->
                    program.isWithOwnership(it)
                }
        }?.let {
            Channel(
                it.channelId
            )
        }

    init {
        // Every new details value that has a competition starts a new competition load that
        // excludes the current event, so reloading the details issues another request.
        liveContentDetails.observeForever {
            it.competition?.let { competition ->
                loadCompetitionEvents(competition, it.event.id)
            }
        }
    }

    override val purchasingContentId: String get() = contentId

    override fun SportEvent.buildPosterItem(): PosterItem {
        // Live events show the online label with the short start time, completed events show the
        // offline label, and any other status shows the programme-formatted start time.
        val subtitle = when (status) {
            is SportEvent.Status.Live ->
                ResHelper.getString(
                    R.string.sport_event_status_online,
                    event.startsAt.formatShortTime()
                )
            is SportEvent.Status.Complete ->
                ResHelper.getString(R.string.sport_event_status_offline)
            else -> event.startsAt.formatProgramTime()
        }
        return PosterItem.PosterImageItem(
            event.name.orEmpty(),
            subtitle,
            event.images?.sportPoster
        )
    }

    /**
     * buildInfoItemView returns null for null or empty values, so listOfNotNull drops those rows.
     * The rows that remain keep this order: rating, stage, championship, sport.
     */
    override fun SportEvent.buildInfoDetails() = listOfNotNull(
        event.getParentalRatingString()?.let { it.buildInfoItemView(R.string.parental_rating) },
        event.competitionStage.buildInfoItemView(R.string.stage),
        competition?.name.buildInfoItemView(R.string.championship),
        sport?.name.buildInfoItemView(R.string.sport)
    )

    override fun SportEvent.buildDescription() = event.description

    override val contentTitle: String? get() = liveContentDetails.value?.event?.name

    /**
     * Matches on the event's alias rather than on contentId, and gives false while details are not
     * loaded.
     */
    override fun isSameContentId(newId: String) = liveContentDetails.value?.event?.alias == newId

    /**
     * A screen view is sent only when both the event and its name are present.
     */
    override fun reportScreenView() {
        liveContentDetails.value?.event?.let { event ->
            event.name?.let {
                GAHelper.get().sendScreenViewEvent("Спорт | Экран события $it")
            }
        }
    }

    /**
     * contentKind is ignored, so this always loads a sport event by id.
     */
    override fun buildContentRequest(
        contentId: String,
        contentKind: ContentKind
    ) = contentRepository.loadSportEvent(
        contentId
    )

    override fun buildOwnershipRequest(
        contentId: String
    ) = contentRepository.getEventOwnershipStatus(
        contentId
    )

    override fun buildCheckoutItems(
        ownershipStatus: OwnershipStatus,
        actionContext: ActionContext,
        isUserGuest: Boolean
    ): List<ButtonCheckoutItem>? {
        // Completed events get no checkout buttons, because content becomes null and the method
        // returns null.
        val content = liveContentDetails.value?.takeIf {
            it.status != SportEvent.Status.Complete
        }

        return content?.let { details ->
            val event = details.event
            // priorityProgram is used only when hasData() holds. Otherwise no ecommerce product is
            // passed to resolveButtons.
            val program = details.priorityProgram?.takeIf { it.hasData() }
            val ecommerceProduct = program?.let {
                EcommerceProduct.from(
                    SportProgramDetails(
                        it
                    )
                )
            }
            when {
                // With no purchase buttons and an empty programme list, only the watch-time button
                // is shown. Buttons come from resolveButtons when there are purchase buttons, or
                // when programmes exist for an event that is not in the future.
                ownershipStatus.purchaseButtons.isNullOrEmpty() && (details.programmes.isNullOrEmpty()
                    || event.isFutureEvent()) -> {
                    listOf(ButtonCheckoutItem.TypeOther(event.startsAt.formatWatchTime()))
                }
                else -> ButtonCheckoutItem.resolveButtons(
                    CheckoutPayload.ContentEntity.from(event),
                    ecommerceProduct,
                    ScreenFunnel.Other,
                    ownershipStatus,
                    notCardPricesOnly = !isUserGuest && AppInstance.getFeatures().isGooglePlay,
                    isMegafonUser = UserProfileManager.get().isMegafon
                )
            }
        }
    }

    /**
     * Ownership failure falls back to the watch-time button logic below.
     */
    override fun onOwnershipLoadFailed() {
        showFutureEventButton()
    }

    /**
     * Always returns this model's contentId, whatever the checkout result holds.
     */
    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult) = contentId

    /**
     * Reports the watch with the event, channel and competition names. Nothing is sent before
     * details load.
     */
    fun onWatchSportChannel(channel: Channel) {
        liveContentDetails.value?.let {
            GAHelper.get().sendSportWatch(it.event.name, channel.name, it.competition?.name)
        }
    }

    /**
     * The selection is sent with a null second argument.
     */
    fun onEventClicked(eventName: String?) {
        GAHelper.get().sendSportCollectionItemSelected(eventName, null)
    }

    /**
     * Null or empty strings yield null, so the row is skipped. The subtitle is resolved from the
     * given string resource.
     */
    fun String?.buildInfoItemView(@StringRes subtitleRes: Int) =
        this?.takeIf { it.isNotEmpty() }?.let { InfoItemView(it, ResHelper.getString(subtitleRes)) }

    fun loadCompetitionEvents(
        competition: Competition,
        eventId: Int
    ) {
        // Runs on the execution scheduler and delivers on the post-execution scheduler. Errors are
        // only logged, and liveCompetitionCollection is left unchanged.
        val disposable = contentRepository.loadCompetitionEvents(
            competitionId = competition.id,
            excludeEventId = eventId
        ).subscribeOn(executionThread.scheduler).observeOn(postExecutionThread.scheduler).subscribe(
            {
                if (it.items.isNotEmpty()) {
                    liveCompetitionCollection.value = listOf(it.toCollectionItem())
                }
            },
            { Timber.e(it) }
        )
        // Registered under the "loadCompetitionEvents" tag in the base class's disposable
        // handling.
        addDisposable(disposable, "loadCompetitionEvents")
    }

    fun showFutureEventButton() {
        // Overwrites liveCheckoutButtons. It becomes null, clearing earlier buttons, when details
        // are absent, the event is complete or programmes exist. For example, a scheduled event
        // with no programmes gets one button with its formatted watch time.
        liveCheckoutButtons.value = liveContentDetails.value?.event?.let { event ->
            val isCompleted = liveContentDetails.value?.status == SportEvent.Status.Complete
            val hasNoProgrammes = liveContentDetails.value?.programmes.isNullOrEmpty()
            if (!isCompleted && hasNoProgrammes) {
                listOf(
                    ButtonCheckoutItem.TypeOther(event.startsAt.formatWatchTime())
                )
            } else {
                null
            }
        }
    }
}
