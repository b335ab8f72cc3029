package com.galvarix.megafon.tv.refactored.ui.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.base.IndexFragmentChild
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentDialogFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView.AccessControlsListener
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ButtonCheckoutItem
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.utils.AppUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

abstract class BaseContentDetailsFragment<T : ViewDataBinding>() :
    BaseBindingFragment<T>(),
    NotificationTarget,
    AccessControlsListener,
    IndexFragmentChild {

    /**
     * The arguments must come from addContentArg; a missing key or a wrong type throws on first
     * access, not at creation.
     */
    open val contentId by lazy { arguments!!["content_id"] as String }
    open val contentKind by lazy { arguments!!["content_kind"] as ContentKind }
    open val clickContext by lazy { arguments!!["click_context"] as ActionContext }

    /**
     * No locking; this is only read from lifecycle callbacks and LiveData observers, which run on
     * the main thread.
     */
    val baseContentViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<BaseContentDetailsViewModel>() }

    private val googleAnalytics: GoogleAnalyticsCore by inject()

    private var needSendAnalyticsContentDetailsEvent = false
    /**
     * Null means setUserVisibleHint was never called, as when the fragment is not hosted in a
     * pager. Every check treats null as visible, and only an explicit false suppresses analytics.
     */
    private var isVisibleToUser: Boolean? = null

    @JvmField
    protected var titleToolbar = ""

    val isGuestUser: Boolean
        get() = UserProfileManager.get().userType == UserType.PURE_GUEST

    abstract val analyticScreenLabel: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDialogManagerForAccessControls(view)
        setupViewModel()
    }

    fun setDialogManagerForAccessControls(view: View) {
        (view.findViewById<View?>(R.id.viewAccessControls) as? AccessControlsView)?.let {
            (activity as? BaseActivity)?.dialogManager?.let { manager ->
                it.setDialogManager(manager)
            }
        }
    }

    fun setupViewModel() {
        baseContentViewModel.apply {
            setActionContext(clickContext)
            // Each details result triggers an ownership load. The combined pair then arrives on
            // liveContentWithOwnership.
            liveContentDetails.observeNotNull(this@BaseContentDetailsFragment) {
                reloadOwnershipStatus()
            }
            liveContentWithOwnership.observeNotNull(this@BaseContentDetailsFragment) {
                // Buttons are rebuilt on every details+ownership pair. The Google Play flag is
                // only passed as true for non-guest users.
                this.liveCheckoutButtons.value = ButtonCheckoutItem.resolveButtons(
                    CheckoutPayload.ContentEntity.from(it.first),
                    EcommerceProduct.from(it.first),
                    actionContext.funnel,
                    it.second,
                    it.first,
                    !isGuestUser && AppInstance.getFeatures().isGooglePlay,
                    UserProfileManager.get().isMegafon
                )
                onContentDetailsLoaded()
            }
            // An auth change can alter prices and ownership, so the whole details chain is
            // reloaded.
            liveAuthEvent.observeNotNull(this@BaseContentDetailsFragment) {
                this@BaseContentDetailsFragment.reloadContent()
            }
            liveOrderPopupEvent.observeNotNull(this@BaseContentDetailsFragment) { popupEvent ->
                DialogFactory.makePopupDialog(context, popupEvent, null).also {
                    dialogManager.showDialog(it, "order_popup")
                }
            }
            liveOrderError.observeNotNull(this@BaseContentDetailsFragment) {
                // Resumes checkout with the payload saved in onStartCheckout and the returned
                // order id. Nothing happens if no checkout was started. It uses the same request
                // code 102.
                checkoutPayload?.copy(orderId = it)?.let { payload ->
                    activity?.startActivityForResult(CheckoutActivity.getIntent(requireContext(), payload), 102)
                }
            }
            liveSuspendPopupEvent.observeNotNull(this@BaseContentDetailsFragment) {
                onSuspendedPackageSubscribed(it)
            }
            liveAutoPayment.observeNotNull(this@BaseContentDetailsFragment) { (orderId, response) ->
                liveContentDetails.value?.let {
                    (activity as? IndexActivity)?.navigator?.pushFullscreenDialog(
                        AutoPaymentDialogFragment.newInstance(orderId, it.name, response)
                    )
                }
            }
            // Only a 404 API error is handled here, with a dialog whose close button leaves the
            // screen. Other errors are ignored by this observer.
            liveError.observeNotNull(this@BaseContentDetailsFragment) { throwable ->
                if (throwable is BmpApiException && throwable.bmpApiError?.errorClass == 404) {

                    val dialog = SimpleAlertDialog.newInstance(
                        resources.getString(R.string.page_not_found_title),
                        resources.getString(R.string.content_not_found_subtitle),
                        null,
                        SimpleAlertDialog.Button.Negative(
                            R.string.btn_caption_close,
                            onClickListener = { requireActivity().onBackPressed() }
                        )
                    )
                    dialogManager.showDialog(dialog, "ContentError")
                }
            }
        }
    }

    abstract fun onSuspendedPackageSubscribed(isService: Boolean)

    override fun onStartCheckout(payload: CheckoutPayload) {
        if (isGuestUser) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
            return
        }

        baseContentViewModel.apply {
            // Stored before launching so a later liveOrderError can rebuild the intent from it.
            this.checkoutPayload = payload
            this.reportPurchaseInit(payload.analyticsContext)
        }
        activity?.startActivityForResult(CheckoutActivity.getIntent(requireContext(), payload), 102)
    }

    override fun onStartPayNow() {
        baseContentViewModel.subscriptionPayNow(contentId)
    }

    override fun onStartContent(ownership: Ownership) {
    }

    override fun onStartPurchase(payload: CheckoutPayload) {
        baseContentViewModel.processPayment(payload)
    }

    override fun onOpenExternalLink(link: String) {
        if (isGuestUser) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
            return
        }
        AppUtils.openUrl(context, link)
    }

    override fun onResume() {
        super.onResume()

        // When a pager sets the visibility hint, setUserVisibleHint arms the event instead. This
        // avoids sending it from a resumed but hidden page.
        if (isVisibleToUser == null) {
            needSendAnalyticsContentDetailsEvent = true
            sendAnalyticsContentDetailsEventIfNeeded()
        }

        // Runs on every resume, so details and ownership are refreshed after returning from
        // checkout or login.
        reloadContent()
    }

    override fun reportScreenView() {
        // Returns only for an explicit false. A null hint counts as visible.
        if (isVisibleToUser != null && !isVisibleToUser!!) return
        contentDetails?.let {
            GAHelper.get().sendScreenViewEvent(analyticScreenLabel)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            needSendAnalyticsContentDetailsEvent = true
            sendAnalyticsContentDetailsEventIfNeeded()
        }
    }

    open fun reloadContent() {
        baseContentViewModel.loadContentDetails(contentId, contentKind)
    }

    open fun reloadOwnershipStatus() {
        baseContentViewModel.loadOwnership(contentId)
    }

    fun onContentDetailsLoaded() {
        sendAnalyticsContentDetailsEventIfNeeded()
        onNotificationScreenChanged()
        reportScreenView()
    }

    fun sendAnalyticsContentDetailsEventIfNeeded() {
        // The flag stays set until ownership, fully loaded details and visibility all line up. A
        // call from onContentDetailsLoaded can then send it, and only once per arming.
        if (!needSendAnalyticsContentDetailsEvent || ownershipStatus == null) return
        contentDetails?.let {
            if (it.isAllDataLoaded) {
                if (isVisibleToUser == null || isVisibleToUser!!) {
                    baseContentViewModel.reportDetailsView(ownershipStatus!!)
                    needSendAnalyticsContentDetailsEvent = false
                }
            }
        }
    }

    override fun isVisibleAsDialog(): Boolean = false

    fun onNewIntent(intent: Intent) {
        if (intent.hasExtra("content_id")) {
            val newContentId = intent.getStringExtra("content_id")
            // If details are not loaded yet, any id counts as different and a new activity is
            // started. The same id is ignored.
            if (newContentId != contentDetails?.id) {
                // Drop single-top so the other content opens in a new activity
                intent.flags = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP.inv()
                startActivity(intent)
            }
        } else {
            // An intent without a content id only closes the container dialog.
            dialogManager.dismissContainerDialog()
        }
    }

    /**
     * Only a ContentDetailsDeepLink can match; null or any other link returns false.
     */
    override fun isNotificationTargetScreen(notificationPath: DeepLink?) =
        when (notificationPath) {
            is ContentDetailsDeepLink -> notificationPath.isForContent(
                contentDetails?.baseContent?.id,
                contentDetails?.baseContent?.kind
            )
            else -> false
        }

    /**
     * Both getters read the same pair, so they stay null until details and ownership have both
     * arrived.
     */
    open val contentDetails
        get() = baseContentViewModel.liveContentWithOwnership.value?.first

    open val ownershipStatus
        get() = baseContentViewModel.liveContentWithOwnership.value?.second

    companion object {
        /**
         * These keys must match the ones read by the lazy properties above.
         */
        @JvmStatic
        fun addContentArg(
            contentId: String,
            contentKind: ContentKind,
            actionContext: ActionContext,
        ): Bundle = bundleOf(
            "content_kind" to contentKind,
            "content_id" to contentId,
            "click_context" to actionContext
        )
    }
}
