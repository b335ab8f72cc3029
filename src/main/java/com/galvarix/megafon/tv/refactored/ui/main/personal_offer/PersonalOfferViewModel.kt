/*
 * Loads a personal offer through the interactor and publishes its content, a list of screen
 * buttons built from it, and a progress flag through live data. Decline and logout go out as
 * one-shot events. The model registers an observer on the event bus when it is created and
 * unregisters it in onCleared, so the observer lives exactly as long as the model. The click and
 * back handlers report analytics labelled with the offer name held in liveOfferDetails, which
 * stays null until a load succeeds.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper.Action
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.GeneralButton.Type
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.user.PersonalOffer
import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.ResHelper
import com.squareup.otto.Subscribe

import timber.log.Timber

class PersonalOfferViewModel(
    private val offerInteractor: PersonalOffersInteractor,
    private val profileManager: UserProfileManager,
    private val googleAnalytics: GoogleAnalyticsCore
) : BaseViewModel() {

    val liveOfferDetails = liveDataOf<PersonalOfferContent>()
    val liveOfferButtons = liveDataOf<List<ButtonPersonalOfferItem>>()
    val liveProgress = liveDataOf<Boolean>()
    val liveOfferDecline = liveEventOf<Unit>()
    val liveLogoutEvent = liveEventOf<Unit>()
    var actionContext: ActionContext = ActionContext.stub()

    private val authEventObserver = object {
        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            // Only a change to pure guest emits the logout event. Other user type changes are
            // ignored.
            if (profileManager.userType == UserType.PURE_GUEST) {
                liveLogoutEvent.value = Unit
            }
        }
    }

    init {
        EventBusProvider.getInstance().register(authEventObserver)
    }
    fun isMegafonUser() = profileManager.isMegafon()

    override fun onCleared() {
        super.onCleared()
        EventBusProvider.getInstance().unregister(authEventObserver)
    }

    /**
     * Deactivates the offer, then fetches the same id again so the screen shows its state after
     * the change.
     */
    fun acceptPersonalOffer(id: String) {
        offerInteractor.deactivatePersonalOffer(id)
        loadPersonalOffer(id)
    }

    fun loadPersonalOffer(id: String) {
        // Progress turns on before the request, and doFinally turns it off on both success and
        // error.
        liveProgress.value = true
        offerInteractor.getPersonalOffer(id)
            .doFinally { liveProgress.value = false }
            .subscribe({ content ->
                liveOfferDetails.value = content
                liveOfferButtons.value = content.resolveButtons()
                // The open event is reported only after a successful load, with the offer name as
                // label.
                onOpenDetails(content.personalOffer.name)
            }, {
                // Errors are only logged, so the details and buttons keep their previous values.
                Timber.e(it)
            }).let { addDisposable(it, "loadOfferById") }
    }

    fun declinePersonalOffer(id: String, reason: Any?) {
        // Deactivation and the decline event happen only after the decline request succeeds.
        offerInteractor.declinePersonalOffer(id, reason)
            .subscribe({
                offerInteractor.deactivatePersonalOffer(id)
                liveOfferDecline.value = Unit
            }, {
                Timber.e(it)
            }).let { addDisposable(it, "declineOffer") }
    }

    fun onBackClicked() {
        val screenNameGoogle = Action.PersonalOfferClose.getName()
        // The offer name is null if no load has succeeded yet.
        FusedAnalyticsHelper.reportToGoogleAndFirebase(screenNameGoogle, liveOfferDetails.value?.personalOffer?.name)
    }

    fun onTileClicked(content: BaseContent, position: Int) {
        // The action name acts as a format pattern that takes the content name.
        val label = String.format(Action.PersonalOfferTapTile.getName(), content.getName())
        FusedAnalyticsHelper.reportToGoogleAndFirebase(label, liveOfferDetails.value?.personalOffer?.name)
        // Uses the actionContext property set by the screen.
        val context = actionContext
        // The funnel comes from actionContext, which stays a stub until the screen assigns it.
        FusedAnalyticsHelper.sendTapTileEvent(content, position, context.funnel.value)
        googleAnalytics.sendProductClick(content.name, EcommerceProduct.from(content), context)
    }

    fun onButtonClick(buttonText: String) {
        val buttonName = String.format(Action.PersonalOfferClick.getName(), buttonText)
        FusedAnalyticsHelper.reportToGoogleAndFirebase(buttonName, liveOfferDetails.value?.personalOffer?.name)
    }

    fun PersonalOfferContent.resolveButtons(): List<ButtonPersonalOfferItem> {
        // Decline types are checked first, whatever the mechanic. Buttons that match no branch are
        // dropped, and a null button list gives an empty list. For example, a subscription
        // purchase button on a Google Play build with card payment becomes a disabled TypePurchase
        // with bottom text.
        return buttons?.mapNotNull { button ->
            val mechanic = this.personalOffer.mechanics
            // A button whose action is none is shown disabled.
            val enabled = button.action != GeneralButton.Action.none
            when {
                button.type in setOf(Type.button_decline, Type.button_decline_no_response) -> {
                    ButtonPersonalOfferItem.TypeDecline(button.text, enabled, button.action, button.popup)
                }
                mechanic == PersonalOffer.Mechanic.subscription && button.isPurchaseButton() -> {
                    val isButtonEnable: Boolean
                    val bottomText: String?
                    if (AppInstance.getFeatures().isGooglePlay()) {
                        // The !! assumes purchase buttons always carry a price here and throws
                        // otherwise.
                        val cardPayment = button.purchasePrice!!.isCardPayment()
                        isButtonEnable = !(cardPayment || button.action == GeneralButton.Action.none)
                        // Bottom text is set only when card payment disabled the button, and then
                        // purchaseMeta must be non-null.
                        bottomText = if (cardPayment) getBottomText(button.purchaseMeta!!.packageData.kind) else null
                    } else {
                        // Outside Google Play, only the action decides the enabled state, and
                        // there is no bottom text.
                        isButtonEnable = enabled
                        bottomText = null
                    }
                    ButtonPersonalOfferItem.TypePurchase(button.text, isButtonEnable, bottomText, button)
                }
                // Partner buttons without a link fall through to the else branch and are dropped.
                mechanic == PersonalOffer.Mechanic.partner_offer && button.link != null -> {
                    ButtonPersonalOfferItem.TypePartnerLink(button.text, enabled, button.link!!)
                }
                else -> {
                    null
                }
            }
        } ?: listOf()
    }

    /**
     * Returns one of four strings: film versus any other kind (null included), crossed with a
     * MegaFon or non-MegaFon user.
     */
    private fun getBottomText(kind: ContentKind?): String {
        return if (kind == ContentKind.Film) {
            if (isMegafonUser()) {
                ResHelper.getString(R.string.button_purchase_disabled_movie)
            } else {
                ResHelper.getString(R.string.button_purchase_disabled_movie_non_mf)
            }
        } else {
            if (isMegafonUser()) {
                ResHelper.getString(R.string.button_purchase_disabled_subs)
            } else {
                ResHelper.getString(R.string.button_purchase_disabled_subs_non_mf)
            }
        }
    }

    private fun onOpenDetails(title: String) {
        val label = Action.PersonalOfferOpen.getName()
        FusedAnalyticsHelper.reportToGoogleAndFirebase(label, title)
    }
}
