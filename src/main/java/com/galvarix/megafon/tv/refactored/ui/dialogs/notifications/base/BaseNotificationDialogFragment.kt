/*
 * Shows a notification dialog built from a NotificationData object stored in the fragment's
 * arguments: a header, an offer checkbox for guests, up to two action buttons and a close control.
 * onViewCreated calls setupLayout, which fills the views supplied by subclasses and then calls
 * resetButtonsProgress to settle which buttons are enabled. A click goes through onButtonClick and
 * checkAndPerformAction, which may register the guest first, and then performAction, which opens a
 * link, starts a purchase or dismisses. Action buttons are found again by tag inside
 * buttonsLayout. The notification and the current purchase manager are the state shared across
 * calls.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.PurchaseFragment
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogFragment
import com.galvarix.megafon.tv.app.payment.IPurchaseManager
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.OwnershipVmFactory
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.datasource.BmpResource
import com.galvarix.megafon.tv.model.datasource.StaticLiveData
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.PurchaseMeta
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.setMarginBottom
import com.galvarix.megafon.tv.refactored.extension.setMarginTop
import com.galvarix.megafon.tv.refactored.extension.setWidth
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.bundle.BundleNotificationDialogFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.general.UniversalNotificationDialogFragment
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.ui.DiscountPriceSpan
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress
import com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses supply the binding and the abstract views; every use of those views goes through a
 * safe call, so a subclass that returns null for one simply skips that part of the setup.
 */
abstract class BaseNotificationDialogFragment<T : ViewDataBinding> : BaseBindingFunctionDialog<T>() {
    
    private var listeningBusEvents = false
    /**
     * Holds the manager used by the last startPurchaseWithPrice call, so its observers can be
     * removed before a purchase for other content attaches new ones.
     */
    private var purchaseManager: IPurchaseManager? = null
    
    val viewModel: BaseNotificationViewModel by viewModel()
    
    /**
     * Read once, on first access, from the arguments that newInstance puts in place; a fragment
     * created without those arguments fails here on first access.
     */
    val notification: NotificationData by lazy {
        arguments!!.get(KEY_NOTIFICATION) as NotificationData
    }
    
    override val isListeningBusEvents: Boolean get() {
        return listeningBusEvents
    }
    
    fun isGuestUser(): Boolean {
        return viewModel.isGuestUser
    }
    
    fun isMegafonUser(): Boolean {
        return viewModel.isMegafonUser
    }
    
    /**
     * Recomputed on every read; true only when the notification asks for an offer, has a non-empty
     * offer URL and the user is a guest.
     */
    val isShowOffer: Boolean
        get() = notification.withOffer &&
                !notification.offerUrl.isNullOrEmpty() &&
                isGuestUser()
    
    /**
     * Views provided by the concrete layout; rootDialog is resized on tablets and buttonsLayout
     * receives the buttons that are created in code.
     */
    abstract val rootDialog: ConstraintLayout?
    abstract val textHeader: TextView?
    abstract val buttonsLayout: LinearLayout?
    abstract val offerCheckBox: NotificationOfferCheckBox?
    abstract val btnCloseCross: TextView?
    abstract val btnCloseBack: TextView?
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
    }
    
    /**
     * Order matters: buttons must be added before setupCloseButton appends the general close
     * button, and resetButtonsProgress must run last so it finds the tagged buttons it re-enables.
     */
    open fun setupLayout() {
        if (AppUtils.isTablet()) {
            rootDialog?.setWidth(330.asDpToPx())
            rootDialog?.setMarginBottom(0)
            (rootDialog?.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        }
        val header = notification.header
        if (header != null) {
            textHeader?.text = header
        } else {
            textHeader?.gone()
        }
        setupOffer(notification)
        setupMainButtons()
        setupCloseButton()
        resetButtonsProgress()
    }
    
    /**
     * Label used for analytics and for the purchase-completed event. With code "" and header
     * "Promo" it returns "Promo"; if both are null or empty it returns "-".
     */
    fun getDialogCode(): String {
        val code = notification.code.value
        val header = notification.header
        return when {
            !code.isNullOrEmpty() -> code
            !header.isNullOrEmpty() -> header
            else -> "-"
        }
    }
    
    /**
     * Visibility and the initial check state come from isShowOffer, which reads the fragment's own
     * notification; only offerUrl is taken from the parameter, so a copy passed after registration
     * can leave the URL alone.
     */
    fun setupOffer(notification: NotificationData) {
        offerCheckBox?.apply {
            visible(isShowOffer)
            notification.offerUrl?.let { offerUrl = it }
            
            setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && isShowOffer) {
                    reportEvent(getDialogCode(), GAHelper.Action.GeneralNotificationOfferUncheck)
                }
                // A tag whose button is missing from the notification maps to false, and any other
                // tag to true. For example, a guest's primary purchase button becomes disabled as
                // soon as the box is unchecked.
                updateButtonsAvailability { tag ->
                    when (tag) {
                        TAG_PRIMARY -> notification.buttons?.get(0)?.let {
                            isActionAvailable(it)
                        } ?: false
                        
                        TAG_SECONDARY -> notification.buttons?.get(1)?.let {
                            isActionAvailable(it)
                        } ?: false
                        
                        else -> true
                    }
                }
            }
            isChecked = isShowOffer
        }
    }
    
    /**
     * Styling is applied again after enabled changes because applyStyle picks the gray border
     * style for disabled buttons; a button whose buttonType is null keeps its old look.
     */
    fun updateButtonsAvailability(checkAccept: (String) -> Boolean) {
        buttonsLayout?.let { its ->
            for (tag in tagsList) {
                val buttonWithProgressTag = its.findViewWithTag<View>(tag)
                (buttonWithProgressTag as? ButtonWithProgress)?.let {
                    it.isEnabled = checkAccept(tag)
                    it.buttonType?.let { type ->
                        applyStyle(it, type)
                    }
                }
            }
        }
    }
    
    /**
     * Only indexes 0 and 1 are rendered; any further buttons in the list are ignored.
     */
    fun setupMainButtons() {
        notification.buttons?.forEachIndexed { index, dialogButton ->
            if (index < 2) {
                addButton(index, dialogButton)
            }
        }
    }
    
    fun addButton(index: Int, dialogButton: DialogButton) {
        val mainTypes = mutableSetOf(
            GeneralButton.Type.unknown,
            GeneralButton.Type.button_charge,
            GeneralButton.Type.highlighted_text
        )
        
        // Writes button_free back into the DialogButton inside the notification, so later
        // applyStyle calls and updateButtonsAvailability see the green style type.
        if (mainTypes.contains(dialogButton.type)) {
            dialogButton.type = GeneralButton.Type.button_free
        }
        
        val button = ButtonWithProgress(requireContext())
        button.setButtonText(DiscountPriceSpan.install(dialogButton.text))
        var enabled = true
        
        // On Google Play builds a purchase button whose price is a card payment starts disabled.
        // The click lambdas check this local value, which is never changed afterwards, so such a
        // button never fires its action.
        if (dialogButton.isPurchaseButton && AppInstance.getFeatures().isGooglePlay) {
            enabled = !(dialogButton.purchasePrice?.isCardPayment ?: false)
        }
        
        button.isEnabled = enabled
        applyStyle(button, dialogButton.type)
        
        // The tag links the view back to notification.buttons[index] for later lookups by
        // onPrimaryButtonClick, showProgress and resetButtonsProgress.
        when (index) {
            0 -> {
                button.tag = TAG_PRIMARY
                button.setOnClickListener {
                    if (enabled) onPrimaryButtonClick()
                }
            }
            1 -> {
                button.tag = TAG_SECONDARY
                button.setOnClickListener {
                    if (enabled) onSecondaryButtonClick()
                }
            }
        }
        
        buttonsLayout?.addView(button)
        // The margin is set after addView, once the LinearLayout has given the button its layout
        // params.
        button.setMarginTop(8.asDpToPx())
        
        if (enabled.not()) {
            addBottomText(dialogButton)
        }
    }
    
    /**
     * Both the data and the view are looked up again by index and tag, not captured, so they
     * reflect the current notification and layout.
     */
    fun onPrimaryButtonClick() {
        notification.buttons?.get(0)?.let { button ->
            (buttonsLayout?.findViewWithTag<View>(TAG_PRIMARY) as? ButtonWithProgress)?.let { view ->
                onButtonClick(view, button)
            }
        }
    }
    
    fun onSecondaryButtonClick() {
        notification.buttons?.get(1)?.let { button ->
            (buttonsLayout?.findViewWithTag<View>(TAG_SECONDARY) as? ButtonWithProgress)?.let { view ->
                onButtonClick(view, button)
            }
        }
    }
    
    fun onButtonClick(view: ButtonWithProgress, button: DialogButton) {
        // The tap is reported before any registration or action runs, so it is counted even if
        // registration later fails.
        reportTapActionEvent(button)
        view.checkAndPerformAction(button) {
            performAction(button)
        }
    }
    
    fun addBottomText(actionButton: DialogButton) {
        // addButton calls this only for disabled buttons, which are always purchase buttons; the
        // !! relies on such buttons carrying purchaseMeta. The text depends on whether the content
        // is a film or a subscription, and on isMegafonUser().
        val purchaseMeta: PurchaseMeta = actionButton.purchaseMeta!!
        
        val string = when {
            purchaseMeta.packageData.kind == ContentKind.Film -> {
                ResHelper.getString(
                    if (isMegafonUser()) R.string.button_purchase_disabled_movie
                    else R.string.button_purchase_disabled_movie_non_mf
                )
            }
            else -> {
                ResHelper.getString(
                    if (isMegafonUser()) R.string.button_purchase_disabled_subs
                    else R.string.button_purchase_disabled_subs_non_mf
                )
            }
        }
        
        val bottomMessage = TextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = string
            gravity = Gravity.CENTER
        }
        
        buttonsLayout?.addView(bottomMessage)
        bottomMessage.setMarginTop(8.asDpToPx())
    }
    
    /**
     * For example, with button_back the back view is shown, the cross is hidden and no extra
     * button is added; for any other type except button_x, both views are hidden and a general
     * close button is appended.
     */
    fun setupCloseButton() {
        btnCloseCross?.setOnClickListener { dismiss() }
        btnCloseBack?.setOnClickListener { dismiss() }
        
        if (notification.closeButtonType != GeneralButton.Type.button_x &&
            notification.closeButtonType != GeneralButton.Type.button_back) {
            addGeneralCloseButton()
        }
        
        btnCloseCross?.visible(notification.closeButtonType == GeneralButton.Type.button_x)
        btnCloseBack?.visible(notification.closeButtonType == GeneralButton.Type.button_back)
    }
    
    /**
     * Uses the same type normalization as addButton and writes it back to
     * notification.closeButtonType. The button has no tag, so availability updates and progress
     * handling leave it alone.
     */
    fun addGeneralCloseButton() {
        val button = ButtonWithProgress(requireContext())
        button.setButtonText(DiscountPriceSpan.install(notification.closeButtonText))
        
        val closeButtonTypes = mutableSetOf(
            GeneralButton.Type.unknown,
            GeneralButton.Type.button_charge,
            GeneralButton.Type.highlighted_text
        )
        
        if (closeButtonTypes.contains(notification.closeButtonType)) {
            notification.closeButtonType = GeneralButton.Type.button_free
        }
        
        applyStyle(button, notification.closeButtonType)
        
        button.setOnClickListener {
            dismiss()
        }
        
        buttonsLayout?.addView(button)
        button.setMarginTop(8.asDpToPx())
    }
    
    fun reportTapActionEvent(actionButton: DialogButton) {
        reportEvent(
            getDialogCode(),
            GAHelper.Action.TapGeneralNotificationAction,
            actionButton.text
        )
    }
    
    /**
     * The dialog code becomes the event label; the extra arguments are passed through as they are
     * to buildAppEventHit.
     */
    fun reportEvent(dialogCode: String, action: GAHelper.Action, vararg actionArgs: Any) {
        GAHelper.get()
            .buildAppEventHit(action, *actionArgs)
            .setLabel(dialogCode)
            .send()
    }
    
    /**
     * Because setupLayout ends with this call, the enabled state chosen in addButton is replaced
     * by isActionAvailable's result for both tagged buttons.
     */
    fun resetButtonsProgress() {
        buttonsLayout?.let { its ->
            for (tag in tagsList) {
                (its.findViewWithTag<View>(tag) as? ButtonWithProgress)?.setShowProgress(false)
            }
        }
        updateButtonsAvailability { tag ->
            when (tag) {
                TAG_PRIMARY -> notification.buttons?.get(0)?.let {
                    isActionAvailable(it)
                } ?: false
                
                TAG_SECONDARY -> notification.buttons?.get(1)?.let {
                    isActionAvailable(it)
                } ?: false
                
                else -> true
            }
        }
    }
    
    /**
     * Without a content id nothing happens. Observers on the previous manager are removed first,
     * so only one manager drives this dialog at a time.
     */
    fun startPurchaseWithPrice(purchaseButton: PurchaseButton) {
        val contentId = purchaseButton.purchaseContent?.id ?: return
        
        purchaseManager?.let { manager ->
            manager.ownershipLive.removeObservers(viewLifecycleOwner)
            manager.purchaseErrorEventLive.removeObservers(viewLifecycleOwner)
        }
        
        // The manager comes from an activity-scoped ViewModelProvider, keyed by content. The local
        // name hides the field until the assignment at the end of the apply block.
        val purchaseManager = OwnershipVmFactory.getForContent(contentId, ViewModelProvider(requireActivity()))
        
        purchaseManager.apply {
            this@BaseNotificationDialogFragment.observeNotNull(ownershipLive) { data ->
                onOwnershipLoaded(purchaseButton, data)
            }
            // On a purchase error the buttons go back to normal and both observers are dropped, so
            // nothing more arrives from this manager until a new purchase starts.
            this@BaseNotificationDialogFragment.observeNotNull(purchaseErrorEventLive) {
                resetButtonsProgress()
                ownershipLive.removeObservers(viewLifecycleOwner)
                purchaseErrorEventLive.removeObservers(viewLifecycleOwner)
            }
            
            setAnalyticsContentLive(StaticLiveData(purchaseButton.purchaseContent))
            setOwnershipObjectId(contentId)
            
            // The purchase fragment is installed into the child fragment manager before the press
            // is sent to the manager.
            PurchaseFragment.newInstance(contentId, null).install(childFragmentManager)
            onPurchaseButtonPressed(purchaseButton)
            this@BaseNotificationDialogFragment.purchaseManager = purchaseManager
        }
    }
    
    /**
     * A null payload is ignored. Ownership posts DialogPurchaseCompletedEvent with the dialog code
     * and dismisses. Loading or an active order shows progress on the matching button; any other
     * status resets the buttons.
     */
    fun onOwnershipLoaded(purchaseButton: PurchaseButton, data: BmpResource<OwnershipStatus>) {
        data.data?.let { content ->
            when {
                content.hasOwnership() -> {
                    EventBusProvider.getInstance().post(
                        GeneralDialogFragment.DialogPurchaseCompletedEvent(getDialogCode())
                    )
                    dismiss()
                }
                content.isLoading || content.hasActiveOrder() -> {
                    resetButtonsProgress()
                    notification.buttons?.let { buttons ->
                        val index = buttons.indexOf(purchaseButton)
                        val tag = when (index) {
                            0 -> TAG_PRIMARY
                            1 -> TAG_SECONDARY
                            else -> null
                        }
                        
                        if (tag != null) {
                            (buttonsLayout?.findViewWithTag<View>(tag) as? ButtonWithProgress)?.let {
                                showProgress(it)
                            }
                        }
                    }
                }
                else -> resetButtonsProgress()
            }
        }
    }
    
    // When the offer is accepted, the guest is registered first and the action runs afterwards
    fun ButtonWithProgress.checkAndPerformAction(button: DialogButton, actionCallback: () -> Unit) {
        // Registration runs only when the offer is shown, checked, and this button accepts offers;
        // otherwise the action runs at once.
        if (isShowOffer && offerCheckBox?.isChecked == true && button.isActionAcceptsOffer) {
            showProgress(this)
            AuthManager.get().performTransparentRegistration(object : AuthManager.TransparentRegistrationCallbacks {
                override fun onRegistered() {
                    // Both callbacks touch views only while the fragment is at least STARTED;
                    // after that the result is dropped and the action does not run.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // The copy hides the offer and clears its URL for the checkbox; the
                        // fragment's own notification is not replaced.
                        val newNotification = notification.copy(withOffer = false, offerUrl = null)
                        setupOffer(newNotification)
                        resetButtonsProgress()
                        actionCallback()
                    }
                }
                
                override fun processRegistrationError(error: BmpApiError): Boolean {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        resetButtonsProgress()
                    }
                    // Returns true after the buttons are reset, whatever the error.
                    return true
                }
            })
        } else {
            actionCallback()
        }
    }
    
    /**
     * Disables both tagged buttons so a second tap cannot start another action;
     * resetButtonsProgress undoes this.
     */
    fun showProgress(view: ButtonWithProgress) {
        for (tag in tagsList) {
            (buttonsLayout?.findViewWithTag<View>(tag) as? ButtonWithProgress)?.isEnabled = false
        }
        view.setShowProgress(true)
    }
    
    fun applyStyle(button: ButtonWithProgress, type: GeneralButton.Type) {
        // The type is stored on the view so updateButtonsAvailability can apply the style again
        // later.
        button.buttonType = type
        // The isYota feature flag only swaps which drawables and text styles are used; the choice
        // of green or gray follows the same rules.
        val yota = AppInstance.getFeatures().isYota
        
        // A disabled button always gets the gray border, whatever its type.
        if (!button.isEnabled) {
            button.setButtonBackground(R.drawable.sel_btn_border_gray_8dp)
            button.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Other)
            return
        }
        
        val green = if (yota) R.drawable.sel_btn_yota_active1_action else R.drawable.sel_btn_green_rounded_8dp
        val gray = if (yota) R.drawable.sel_btn_yota_secondary_action else R.drawable.sel_btn_fill_light_gray_8dp
        val freeAppearance = if (yota) R.style.TextAppearance_Button_YotaActive else R.style.TextAppearance_DialogButton_Free
        val otherAppearance = if (yota) R.style.TextAppearance_Button_YotaSecondary else R.style.TextAppearance_DialogButton_Other
        
        when (type) {
            GeneralButton.Type.button_other -> {
                button.setButtonBackground(gray)
                button.setButtonTextAppearance(otherAppearance)
            }
            GeneralButton.Type.button_free, GeneralButton.Type.button_goto -> {
                button.setButtonBackground(green)
                button.setButtonTextAppearance(freeAppearance)
            }
            else -> {
                button.setButtonBackground(gray)
                button.setButtonTextAppearance(otherAppearance)
            }
        }
    }
    
    /**
     * Non-purchase buttons are always available. Example: a guest on Google Play with a price
     * where isMegafonPayment is true still gets false if the offer checkbox is unchecked or the
     * button does not accept offers.
     */
    fun isActionAvailable(dialogButton: DialogButton): Boolean {
        var enabled = true
        
        if (dialogButton.isPurchaseButton && AppInstance.getFeatures().isGooglePlay) {
            dialogButton.purchasePrice?.let { price ->
                enabled = price.isMegafonPayment
            }
        }
        
        if (isGuestUser() && dialogButton.isPurchaseButton) {
            val checkBox = offerCheckBox
            val offerAvailable = dialogButton.isActionAcceptsOffer &&
                                isShowOffer &&
                                checkBox != null &&
                                checkBox.isChecked
            
            if (!offerAvailable) {
                enabled = false
            }
        }
        
        return enabled
    }
    
    /**
     * An external link wins even over a purchase. A purchase leaves the dialog open so its outcome
     * can be observed; every other branch dismisses.
     */
    fun performAction(dialogButton: DialogButton) {
        if (GeneralButton.Action.follow_external_link == dialogButton.action && !dialogButton.link.isNullOrEmpty()) {
            AppUtils.openUrl(context, dialogButton.link)
            dismiss()
        } else if (dialogButton.isPurchaseButton) {
            startPurchaseWithPrice(dialogButton)
        } else if (!DeepLinkHelper.isEmptyLink(dialogButton.link)) {
            DeepLinkHelper.convertAndOpenDeepLinkAsync(dialogButton.link)
            dismiss()
        } else {
            dismiss()
        }
    }
    
    companion object {
        @JvmStatic
        fun newInstance(notification: NotificationData): BaseNotificationDialogFragment<*> {
            val fragment: BaseNotificationDialogFragment<*> = when (notification.type) {
                GeneralDialogType.carousel -> BundleNotificationDialogFragment()
                else -> UniversalNotificationDialogFragment()
            }
            
            fragment.withStyle(R.style.Dialog_Notification)
            fragment.arguments = bundleOf(KEY_NOTIFICATION to notification)
            return fragment
        }
        
        private const val KEY_NOTIFICATION = "notification"
        private const val TAG_PRIMARY = "primaryButtonTag"
        private const val TAG_SECONDARY = "secondaryButtonTag"
        /**
         * The tags that are looked up in buttonsLayout when toggling enabled state and progress.
         */
        private val tagsList = setOf(TAG_PRIMARY, TAG_SECONDARY)
    }
}
