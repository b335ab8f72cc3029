/*
 * Builds the checkout buttons for one content item from its ownership status. `resolveButtons` is
 * the entry point. When the item is owned and has no purchase buttons, it takes the watch path:
 * `getWatchButton` dispatches to the creator for the detail type. Otherwise it takes the purchase
 * path: `getButtonList` calls `getPurchaseButton` once per purchase button, each with a payload
 * from `resolvePayload`. A pay-now button may then be put in front. The companion keeps no state,
 * but its results depend on `AppUtils.isTablet()`, string resources and the current time.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.SportProgram
import com.galvarix.megafon.tv.model.entity.content.ChannelDetails
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.MovieDetails
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.model.entity.content.SportProgramDetails
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload.Companion.resolvePayload
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.purchases.PayNowInfo
import com.galvarix.megafon.tv.refactored.extension.formatWatchTime
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper.getString

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Subclasses override the open properties, so their own values win over what they pass to this
 * constructor. For example, `TypePurchase` passes no `bottomText` to the base, yet reading
 * `bottomText` returns its own field.
 */
sealed class ButtonCheckoutItem(
    open val title: String,
    open val subtitle: String? = null,
    open val bottomText: String? = null
) {

    /**
     * `payload` already holds only the prices that passed the filter in `getPurchaseButton`, and
     * it is null if no payload was given.
     */
    data class TypePurchase(
        override val title: String,
        override val subtitle: String?,
        override val bottomText: String?,
        val payload: CheckoutPayload?,
        val packageName: String?
    ) : ButtonCheckoutItem(title, subtitle), Serializable

    /**
     * Built only by `getButtonList` when there are more than two purchase buttons. `buttons` is
     * the full list rotated so the first button comes last, and `packageName` holds the content's
     * name.
     */
    data class TypeJoint(
        override val title: String,
        val packageName: String?,
        val buttons: List<ButtonCheckoutItem>
    ) : ButtonCheckoutItem(title)

    /**
     * `bottomText` is read from the ownership once, at construction, so later changes to the
     * ownership do not show in this item.
     */
    data class TypePlay(
        override val title: String,
        val ownership: Ownership
    ) : ButtonCheckoutItem(title, bottomText = ownership.bottomTextForPlay)

    /**
     * `resolveButtons` creates this with an empty title and always puts it at index 0.
     */
    data class TypePayNow(
        override val title: String,
        val payNowInfo: PayNowInfo
    ) : ButtonCheckoutItem(title)

    /**
     * Made by `getPurchaseButton` when no price is left after filtering; its `bottomText` explains
     * why, based on content kind and operator.
     */
    data class TypeDisabled(
        override val title: String,
        override val subtitle: String?,
        override val bottomText: String?
    ) : ButtonCheckoutItem(title, subtitle, bottomText)

    /**
     * Carries only a caption. Used for `button_other`/`unknown` single buttons, the
     * watch-unavailable notice and program start or finish texts.
     */
    data class TypeOther(
        override val title: String
    ) : ButtonCheckoutItem(title)

    companion object {
        /**
         * Returns null when nothing applies, for example content that is not a channel or
         * programme and has no purchase buttons. It returns an empty list when watching is
         * disabled on a phone. The pay-now step runs on both the empty list and any non-null
         * result.
         */
        fun resolveButtons(
            mainEntity: CheckoutPayload.ContentEntity,
            contentCardProduct: EcommerceProduct?,
            screenFunnel: ScreenFunnel,
            status: OwnershipStatus,
            contentDetails: ContentDetails<*>? = null,
            notCardPricesOnly: Boolean = false,
            isMegafonUser: Boolean
        ): List<ButtonCheckoutItem>? =
            when {
                // `ownership` is dereferenced with `!!` here and below, so a true `hasOwnership()`
                // is taken to mean `ownership` is set.
                status.hasOwnership() -> when {
                    // On phones this yields an empty list, but the pay-now step below can still
                    // turn it into a single pay-now button.
                    status.ownership!!.isWatchDisabled
                            && !AppUtils.isTablet() -> emptyList()
                    // Purchase buttons take precedence over the watch button even when the item is
                    // already owned, for example for upgrades offered alongside access.
                    status.purchaseButtons.orEmpty().isNotEmpty() -> getButtonList(
                        mainEntity, contentCardProduct, screenFunnel, status, notCardPricesOnly,
                        isMegafonUser
                    )
                    else -> getWatchButton(status.ownership!!, contentDetails)?.let(::listOf)
                }
                else -> getButtonList(
                    mainEntity, contentCardProduct, screenFunnel, status, notCardPricesOnly,
                    isMegafonUser
                )
            }?.let { buttons ->
                if (
                    AppUtils.isTablet()
                    && mainEntity.kind in listOf(
                        ContentKind.Programme,
                        ContentKind.Channel,
                        ContentKind.ChannelsGroup,
                        ContentKind.SeasonsGroup,
                        ContentKind.Mixed
                    )
                ) return@let buttons

                // Tablets skip pay-now for programmes, channels, channel groups, season groups and
                // mixed content. In every other case, when `payNowInfo` exists, it is prepended to
                // a mutable copy, so the list built above is not modified.
                status.ownership?.payNowInfo?.let {
                    buttons.toMutableList().apply {
                        add(0, TypePayNow("", it))
                    }
                } ?: buttons
            }

        /**
         * Chooses its shape by the number of purchase buttons. More than two with a joint button
         * gives a split layout; exactly one or two gives plain buttons; none gives the
         * watch-unavailable notice for channels and programmes and null for anything else. A joint
         * button with only two purchase buttons is ignored.
         */
        fun getButtonList(
            mainEntity: CheckoutPayload.ContentEntity,
            contentCardProduct: EcommerceProduct?,
            screenFunnel: ScreenFunnel,
            status: OwnershipStatus,
            notCardPricesOnly: Boolean,
            isMegafonUser: Boolean
        ): List<ButtonCheckoutItem>? =
            when {
                // The elvis operator binds tighter than `>`, so a null list counts as size 0 and
                // this branch is skipped.
                status.jointButton != null &&
                        status.purchaseButtons?.size ?: 0 > 2 -> {
                    status.purchaseButtons!!
                        .map {
                            getPurchaseButton(
                                it,
                                mainEntity.id,
                                resolvePayload(
                                    mainEntity,
                                    it,
                                    contentCardProduct,
                                    screenFunnel
                                ),
                                notCardPricesOnly,
                                isMegafonUser
                            )
                        }
                        .let { buttons ->
                            val first = buttons.first()
                            // The `!!` is covered by the `jointButton != null` check in the branch
                            // condition.
                            val text = status.jointButton!!.text
                            val contentTitle = mainEntity.name
                            // Example: buttons A, B, C become [A, TypeJoint(text, name, [B, C,
                            // A])]. A is shown on its own and also appears last inside the group.
                            listOf(first, TypeJoint(text, contentTitle, buttons.drop(1) + first))
                        }
                }
                // Only in the single-button case are `button_other` and `unknown` turned into
                // plain captions. With two or more buttons, every type goes through
                // `getPurchaseButton`.
                status.purchaseButtons?.size ?: 0 == 1 -> status.purchaseButtons
                    ?.map {
                        when (it.type) {
                            GeneralButton.Type.button_other,
                            GeneralButton.Type.unknown -> TypeOther(it.text)
                            else -> getPurchaseButton(
                                it,
                                mainEntity.id,
                                resolvePayload(
                                    mainEntity,
                                    it,
                                    contentCardProduct,
                                    screenFunnel
                                ),
                                notCardPricesOnly,
                                isMegafonUser
                            )
                        }
                    }
                status.purchaseButtons?.size ?: 0 == 2 -> status.purchaseButtons
                    ?.map {
                        getPurchaseButton(
                            it,
                            mainEntity.id,
                            resolvePayload(
                                mainEntity,
                                it,
                                contentCardProduct,
                                screenFunnel
                            ),
                            notCardPricesOnly,
                            isMegafonUser
                        )
                    }
                // Reached only when there are no purchase buttons at all, since sizes 1 and 2 and
                // the joint case are handled above.
                mainEntity.kind in listOf(ContentKind.Channel, ContentKind.Programme) ->
                    listOf(TypeOther(getString(R.string.btn_caption_watch_unavailable)))
                else -> null
            }


        /**
         * Returns `TypePurchase` when at least one price survives the filter and `TypeDisabled`
         * otherwise. The subtitle names the package or service only when the button's package
         * differs from the content id and has a name.
         */
        fun getPurchaseButton(
            buttonSource: PurchaseButton,
            contentDetailsId: String?,
            payload: CheckoutPayload?,
            notCardPricesOnly: Boolean,
            isMegafonUser: Boolean
        ): ButtonCheckoutItem {
            val packageName = buttonSource.purchaseMeta?.packageData?.name
            val packageCaption = if (contentDetailsId == buttonSource.purchaseMeta?.packageData?.id || packageName == null) {
                null
            } else {
                // The service check uses the package id, so a named package with a null id still
                // falls back to whatever `isService` returns for null.
                val isService = ContentPackage.isService(buttonSource.purchaseMeta?.packageData?.id)
                if (isService) {
                    getString(R.string.button_service_subtitle, packageName)
                } else {
                    getString(R.string.button_package_subtitle, packageName)
                }
            }
            // With `notCardPricesOnly` set, card payments are dropped. Example: prices [card] give
            // an empty list, `takeIf` turns that into null, and the button becomes disabled. A
            // null price list also leads to disabled.
            val purchasePrices =
                buttonSource.purchasePrices?.filter { !(notCardPricesOnly && it.isCardPayment) }
                    ?.takeIf { it.isNotEmpty() }

            // The payload is updated with the filtered prices; a null payload stays null, but the
            // button is still a `TypePurchase`.
            return purchasePrices?.let {
                TypePurchase(
                    buttonSource.text,
                    packageCaption,
                    buttonSource.bottomText,
                    payload?.updatePrices(it),
                    packageName = buttonSource.purchaseMeta?.packageData?.name
                )
            } ?: TypeDisabled(
                buttonSource.text,
                packageCaption,
                bottomText = getString(
                    when {
                        // Film packages get the movie wording and everything else gets the
                        // subscription wording. Each has a separate text for non-Megafon users.
                        buttonSource.purchaseMeta?.packageData?.kind == ContentKind.Film -> {
                            if (isMegafonUser) R.string.button_purchase_disabled_movie
                            else R.string.button_purchase_disabled_movie_non_mf
                        }
                        else -> {
                            if (isMegafonUser) R.string.button_purchase_disabled_subs
                            else R.string.button_purchase_disabled_subs_non_mf
                        }
                    }
                )
            )
        }

        /**
         * A null `contentDetails` matches no `is` branch and falls to the plain watch button.
         * Package details give null, so `resolveButtons` then returns null for owned packages
         * without purchase buttons.
         */
        fun getWatchButton(
            ownership: Ownership,
            contentDetails: ContentDetails<*>?
        ): ButtonCheckoutItem? = when (contentDetails) {
            is MovieDetails -> createMovieWatchButton(ownership, contentDetails.baseContent)
            is SeriesDetails -> createSeriesWatchButton(ownership, contentDetails)
            is ChannelDetails -> TypePlay(getString(R.string.btn_caption_watch), ownership)
            is ProgramDetails -> createProgramWatchButton(ownership, contentDetails.baseContent)
            is SportProgramDetails -> createProgramWatchButton(ownership, contentDetails.baseContent)
            is PackageDetails -> null
            else -> TypePlay(getString(R.string.btn_caption_watch), ownership)
        }

        /**
         * The caption is "continue" only when there is progress and the movie is not fully
         * watched. For rentals with a known expiry, the end date is appended as two-digit day and
         * month.
         */
        fun createMovieWatchButton(
            ownership: Ownership,
            movie: Movie
        ) = TypePlay(
            when {
                movie.watchProgress != null && !movie.hasWatched() ->
                    getString(R.string.btn_caption_continue_watching)
                else -> getString(R.string.btn_caption_watch)
            }.let { caption ->
                val expirationTime = ownership.expirationTime
                if (ownership.ownershipType.isRent && expirationTime != null) {
                    caption + expirationTime.toString(" до dd.MM")
                } else {
                    caption
                }
            }, ownership
        )

        /**
         * Progress is read from the series, but completion is judged by the last episode of the
         * last season only. A missing last season or an empty episode list always gives the plain
         * watch caption.
         */
        fun createSeriesWatchButton(
            ownership: Ownership,
            seriesDetails: SeriesDetails
        ) = TypePlay(
            seriesDetails
                .lastSeason
                ?.episodes
                .orEmpty()
                .let { episodes ->
                    when {
                        episodes.isNotEmpty()
                                && seriesDetails.baseContent.watchProgress != null
                                && !episodes.last().hasWatched() ->
                            getString(R.string.btn_caption_continue_watching)
                        else -> getString(R.string.btn_caption_watch)
                    }
                }, ownership
        )

        /**
         * Playable programmes get a play button whose caption depends on state; non-playable ones
         * get a caption-only item. `UPCOMING` shows whole minutes until start, measured from now
         * in the program's zone. The count is truncated and clamped at 0, so a start 90 seconds
         * away shows 1 and a start already passed shows 0.
         */
        fun createProgramWatchButton(
            ownership: Ownership,
            program: Program
        ): ButtonCheckoutItem? =
            when {
                program.canPlay() -> {
                    TypePlay(when (program.state) {
                        Program.ProgramState.UPCOMING ->
                            getString(
                                R.string.program_starts_in_minutes,
                                Duration(
                                    DateTime.now().withZone(program.timeZone), program.startsAt
                                ).standardMinutes.coerceAtLeast(0)
                            )
                        Program.ProgramState.FINISHED -> getString(
                            R.string.program_watch_in_record
                        )
                        else -> getString(R.string.btn_caption_watch)
                    }, ownership)
                }
                else -> {
                    TypeOther(when (program.state) {
                        Program.ProgramState.UPCOMING -> program.startsAt.toString(
                            when {
                                // Only the day of the year is compared, so the today format is
                                // chosen whenever the start day number matches today's.
                                program.startsAt.dayOfYear == DateTime.now().withZone(program.timeZone).dayOfYear ->
                                    getString(R.string.program_watch_today_format)
                                else -> getString(R.string.program_watch_future_format)
                            }
                        )
                        Program.ProgramState.FINISHED -> getString(
                            R.string.program_finished
                        )
                        else -> ""
                    })
                }
            }

        /**
         * Kotlin picks this overload when the argument's static type is `SportProgram`. Unlike the
         * `Program` version, it never checks `canPlay()`. Upcoming gives the formatted start time,
         * live gives a play button, and any other state, including finished, gives null.
         */
        fun createProgramWatchButton(
            ownership: Ownership,
            program: SportProgram
        ): ButtonCheckoutItem? =
            when (program.state) {
                Program.ProgramState.UPCOMING ->
                    TypeOther(program.startsAt.formatWatchTime())
                Program.ProgramState.LIVE ->
                    TypePlay(getString(R.string.btn_caption_watch), ownership)
                else -> null
            }
    }
}
