/*
 * Base screen for a content details card. It reads the content id, kind and click context from its
 * arguments, wires the app bar, toolbar and access controls, then subscribes to the view model's
 * live data and starts loading. Scrolling the app bar drives the toolbar tint, the trailer
 * collapse and the title. Checkout is launched with REQUEST_CHECKOUT; a successful result returns
 * through onActivityResult to the view model. The companion picks a concrete subclass for each
 * ContentKind and attaches the arguments it reads.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.IndexFragmentChild
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutActivity
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentDialogFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.details.channel.ChannelDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.packages.mixed_est.PackageMixedEstDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.program.ProgramDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView
import com.galvarix.megafon.tv.refactored.ui.main.sport.event.SportEventFragment
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.utils.AppUtils
import androidx.databinding.ViewDataBinding
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * T is the subclass's binding type and ContentType is the payload of its view model; subclasses
 * supply every abstract view and the view model.
 */
abstract class BaseContentCardFragment<T : ViewDataBinding, ContentType> : BaseBindingFragment<T>(), NotificationTarget,
        AccessControlsView.AccessControlsListener, IndexFragmentChild {

    /**
     * Read on first access only. Arguments must already hold a String under CONTENT_ID_KEY, as
     * addContentArg builds them; otherwise arguments!! or the cast throws.
     */
    val contentId: String by lazy {
        arguments!![CONTENT_ID_KEY] as String
    }

    /**
     * Needs arguments set by addContentArg, the same as contentId; a missing or wrongly typed
     * value throws on first access.
     */
    val contentKind: ContentKind by lazy {
        arguments!![CONTENT_KIND_KEY] as ContentKind
    }

    /**
     * Assigned to the view model's actionContext in setupViewModel before anything is loaded or
     * reported.
     */
    val clickContext: ActionContext by lazy {
        arguments!![CLICK_CONTEXT_KEY] as ActionContext
    }

    /**
     * Null unless a subclass overrides it, and then the promo offer observer binds nothing.
     */
    open val promoOfferView: PromoPersonalOfferView? = null

    abstract val appBarLayout: AppBarLayout
    abstract val toolbar: IndexToolbar

    abstract val posterView: PosterView
    abstract val descriptionView: DescriptionView
    abstract val infoDetailsView: InfoDetailsView
    abstract val accessControlsView: AccessControlsView

    abstract val viewModel: BaseContentCardViewModel<ContentType>

    /**
     * The default null makes onSuspendedPackageSubscribed show no dialog; subclasses return the
     * text to display.
     */
    open fun getSuspensionMessage(isService: Boolean): String? {
        return null
    }

    override fun isVisibleAsDialog(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before setupViewModel so checkout callbacks are in place before any buttons arrive.
        accessControlsView.accessControlsListener = this

        // The same listener instance is removed in onDestroyView, so the add and remove pair up.
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
        toolbar.run {
            addToolbarChromeCast()
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        setDialogManagerForAccessControls(view)

        setupOffset()
        // Runs last because it starts loading, after the views and listeners are ready.
        setupViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful checkout whose extra is a CheckoutResult reaches the view model; a
        // cancelled result or a missing extra is ignored.
        if (requestCode == REQUEST_CHECKOUT && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("RESULT_ORDER_ID") as? CheckoutResult)?.let { result ->
                viewModel.checkCanGetOrderStatus(result)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from an external link, after enableReloadOwnership,
        // can refresh ownership.
        viewModel.checkCanReloadOwnership()
    }

    override fun onDestroyView() {
        // Removed before super tears the view down, while appBarLayout is still reachable.
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
        super.onDestroyView()
    }

    override fun onStartCheckout(payload: CheckoutPayload) {
        // Guest profiles go to login and no checkout starts.
        if (viewModel.isGuestProfile) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
            return
        }
        viewModel.onStartCheckout(payload)
        // Started on the host activity, so the result comes back under REQUEST_CHECKOUT (102).
        activity?.startActivityForResult(CheckoutActivity.getIntent(requireContext(), payload), REQUEST_CHECKOUT)
    }

    override fun onStartPayNow() {
        viewModel.subscriptionPayNow()
    }

    override fun onStartPurchase(payload: CheckoutPayload) {
        viewModel.processPayment(payload)
    }

    override fun onOpenExternalLink(link: String) {
        if (viewModel.isGuestProfile) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
            return
        }
        // Marks ownership for reload before leaving the app, so onResume refreshes it on return.
        viewModel.enableReloadOwnership()
        AppUtils.openUrl(context, link)
    }

    override fun reportScreenView() {
        viewModel.reportScreenView()
    }

    override fun isNotificationTargetScreen(notificationPath: DeepLink) = viewModel.isNotificationTarget(notificationPath)

    /**
     * A missing or blank id closes the container dialog; the same id does nothing; a different id
     * opens a new screen.
     */
    fun onNewIntent(intent: Intent) {
        val contentId = intent.getStringExtra(CONTENT_ID_KEY)
        if (contentId.isNullOrBlank()) {
            dialogManager.dismissContainerDialog()
        } else if (!viewModel.isSameContentId(contentId)) {
            // Another content: open it without reusing the top activity
            intent.flags = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP.inv()
            // Clearing the bit: for flags SINGLE_TOP|NEW_TASK, "and SINGLE_TOP.inv()" leaves
            // NEW_TASK only.
            startActivity(intent)
        }
    }

    fun onSuspendedPackageSubscribed(isService: Boolean) {
        getSuspensionMessage(isService)?.let { message ->
            val suspendedErrorDialog: BaseDialogFragment = DialogFactory.suspendedPackageNotificationBuilder(message)
            dialogManager.showDialog(suspendedErrorDialog, "suspendedError")
        }
    }

    fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // collapsePercent is |offset| / totalScrollRange, capped at 1. For example, offset -150
        // with range 300 gives 0.5, and offset -400 gives 1.
        Math.min(abs(offset.toFloat()) / appBarLayout.totalScrollRange, 1f).let { collapsePercent ->
            toolbar.tintPercent(collapsePercent)
            posterView.trailerView.onCollapse(collapsePercent)
            updateToolbarTitle(toolbar, collapsePercent)
        }
    }

    fun updateToolbarTitle(toolbar: IndexToolbar, collapsePercent: Float) {
        val title: String? = viewModel.contentTitle
        // The title stays empty only while the bar is fully expanded and appears as soon as it
        // starts to collapse. It is set only when it changes: the bar reports its offset on every
        // layout, and setting the same title again requests another layout, frame after frame.
        val newTitle = if (title == null || collapsePercent == 0f) "" else title
        // A null toolbar title counts as "", so an empty newTitle does not set the title again.
        if (toolbar.title?.toString().orEmpty() != newTitle) toolbar.title = newTitle
    }

    /**
     * Looks the view up by id rather than through accessControlsView. Nothing happens if the id is
     * absent or the host is not a BaseActivity.
     */
    fun setDialogManagerForAccessControls(view: View) {
        (view.findViewById<View>(R.id.viewAccessControls) as? AccessControlsView)?.also { accessControlsView ->
            (activity as? BaseActivity)?.dialogManager?.let { dialogManager ->
                accessControlsView.dialogManager = dialogManager
            }
        }
    }

    private fun setupViewModel() {
        // Every observer is registered before loadContentDetails at the end, so the first
        // emissions are not missed.
        viewModel.run {
            actionContext = clickContext
            observeNotNull(livePosterItem) {
                posterView.bind(it)
            }
            observeNotNull(liveInfoDetails) {
                infoDetailsView.setInfoItems(it)
            }
            observeNotNull(livePromoOffer) {
                promoOfferView?.bindModel(it)
                promoOfferView?.visible()
            }
            // Uses observe rather than observeNotNull, so a null value also reaches update.
            observe(liveCheckoutButtons, accessControlsView::update)
            observeNotNull(liveDescription) {
                descriptionView.setText(it)
            }
            observeNotNull(liveContentDetails) {
                onContentDetailsLoaded()
            }
            // Ownership changes refresh the checkout buttons and then repeat the same reporting
            // that a details load does.
            observeNotNull(liveContentWithOwnership) {
                updateCheckoutItems()
                onContentDetailsLoaded()
            }
            observeNotNull(liveAuthEvent) {
                // After an auth change, the same content is reloaded with the current id and kind.
                loadContentDetails(contentId, contentKind)
            }
            observeNotNull(liveOrderPopupEvent) {
                val orderProcessingDialog = DialogFactory.makePopupDialog(context, it, null as Runnable?)
                dialogManager.showDialog(orderProcessingDialog, "order_popup")
            }
            // Reopens checkout with the last payload carrying the error; nothing happens if no
            // payload was stored.
            observeNotNull(liveOrderError) { errorMessage ->
                viewModel.checkoutPayload
                        ?.copy(checkoutError = errorMessage)
                        ?.let { payload ->
                            activity?.startActivityForResult(CheckoutActivity.getIntent(requireContext(), payload), REQUEST_CHECKOUT)
                        }
            }
            observeNotNull(liveSuspendPopupEvent) {
                onSuspendedPackageSubscribed(it)
            }
            // Skipped while the title is null. The hard cast throws if the host is not a
            // MobileBaseActivity.
            observeNotNull(liveAutoPayment) { (orderId, response) ->
                viewModel.contentTitle?.let {
                    val autoPaymentFragment = AutoPaymentDialogFragment.newInstance(orderId, it, response)
                    (activity as MobileBaseActivity).openFullScreenDialog(autoPaymentFragment, "AutopaymentDialog")
                }
            }
            // Only a BmpApiException whose error class is 404 shows the not-found dialog; other
            // errors are ignored here.
            observeNotNull(liveError) { error ->
                if (error is BmpApiException) {
                    error.bmpApiError?.let {
                        if (it.errorClass == 404) {
                            val errorDialog = SimpleAlertDialog.newInstance(resources.getString(R.string.page_not_found_title),
                                                                            resources.getString(R.string.content_not_found_subtitle),
                                                                            positiveButton = SimpleAlertDialog.Button.Negative(R.string.btn_caption_close,
                                                                                                                               onClick = { requireActivity().onBackPressed() }))
                            dialogManager.showDialog(errorDialog, "ContentError")
                        }
                    }
                }
            }
            // Reported once at setup and again in each onContentDetailsLoaded call.
            reportContentView()
            loadContentDetails(contentId, contentKind)

        }
    }

    fun setupOffset() {
        // Puts the toolbar below the status bar by copying the top system inset into its top
        // margin.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { v, insets ->
            (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = insets.systemWindowInsetTop
            }
            // Consumed here, so later listeners do not receive the system window insets.
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Called from both the details observer and the ownership observer, so these reports can fire
     * more than once per screen.
     */
    fun onContentDetailsLoaded() {
        viewModel.reportContentView()
        onNotificationScreenChanged()
        reportScreenView()
    }

    override fun onParentFragmentHiddenChanged(isHidden: Boolean) {
        // Passes the change on to the IndexFragmentChild default, qualified to choose that
        // supertype's implementation.
        super<IndexFragmentChild>.onParentFragmentHiddenChanged(isHidden)
    }

    /**
     * Stored as one field so the exact instance added in onViewCreated can be removed in
     * onDestroyView.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        onAppBarOffsetChanged(appBarLayout, offset)
    }

    companion object {
        private const val CONTENT_ID_KEY = "content_id"
        private const val CONTENT_KIND_KEY = "content_kind"
        private const val CLICK_CONTEXT_KEY = "click_context"
        /**
         * Request code shared by both checkout launches and checked in onActivityResult.
         */
        private const val REQUEST_CHECKOUT = 102

        @JvmStatic
        fun newInstance(contentId: String, kind: ContentKind, actionContext: ActionContext): Fragment? {
            return getFragmentByKind(kind)?.apply {
                arguments = addContentArg(contentId, kind, actionContext)
            }
        }

        @JvmStatic
        fun addContentArg(contentId: String, contentKind: ContentKind, actionContext: ActionContext) = bundleOf(
                CONTENT_KIND_KEY to contentKind,
                CONTENT_ID_KEY to contentId,
                CLICK_CONTEXT_KEY to actionContext
        )

        /**
         * Several kinds share one screen. ChannelsGroup, SeasonsGroup and Mixed all give
         * PackageDetailsFragment, and any unlisted kind gives null.
         */
        fun getFragmentByKind(kind: ContentKind): Fragment? {
            return when (kind) {
                ContentKind.Film -> MovieDetailsFragment()
                ContentKind.Series -> SeriesDetailsFragment()
                ContentKind.Programme -> ProgramDetailsFragment()
                ContentKind.Channel -> ChannelDetailsFragment()
                ContentKind.ChannelsGroup, ContentKind.SeasonsGroup, ContentKind.Mixed -> {
                    // Packages/Collections/Seasons group
                    PackageDetailsFragment()
                }
                ContentKind.MixedEst -> {
                    PackageMixedEstDetailsFragment()
                }
                ContentKind.Sport -> {
                    SportEventFragment()
                }
                else -> null
            }
        }
    }
}
