/*
 * Shows a single personal offer, whose id comes from the fragment arguments. It renders the
 * poster, description, included package tiles and action buttons, and runs the purchase and
 * decline flows. The view model's live data (progress, details, buttons, decline, logout) drives
 * the UI. The access controls report user actions back through the ControlsListener callbacks. A
 * purchase is tracked through one ownership view model at a time, kept in purchaseManager, and its
 * observers are removed before it is replaced. When ownership is confirmed or the offer is
 * declined, the activity result is set to ask the caller to refresh the profile.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.PurchaseFragment
import com.galvarix.megafon.tv.app.SimpleWebViewFragment
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.app.payment.IPurchaseManager
import com.galvarix.megafon.tv.databinding.FragmentPersonalOfferBinding
import com.galvarix.megafon.tv.model.OwnershipVm
import com.galvarix.megafon.tv.model.OwnershipVmFactory
import com.galvarix.megafon.tv.model.datasource.BmpResource
import com.galvarix.megafon.tv.model.datasource.StaticLiveData
import com.galvarix.megafon.tv.model.entity.EmptyRequest
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent
import com.galvarix.megafon.tv.model.entity.user.PersonalOfferSet
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.grid
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.setMargin
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPackageTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.UniversalListItemOffsetDecoration
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOfferAccessControls
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalOfferFragment : EmbeddedFunctionFragment<FragmentPersonalOfferBinding>(), PersonalOfferAccessControls.ControlsListener {
    override val layoutId: Int = R.layout.fragment_personal_offer

    val viewModel by viewModel<PersonalOfferViewModel>()

    /**
     * Read from the "offer_id" entry written by newInstance; without arguments or with a
     * non-String value, the first access throws.
     */
    private val offerId by lazy { arguments!!["offer_id"] as String }
    /**
     * Null until a purchase starts or the loaded details report an order in progress; the previous
     * manager's observers are always cleaned before this is reassigned.
     */
    private var purchaseManager: IPurchaseManager? = null
    /**
     * Kept in a field so the same listener instance is the one registered on the app bar.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> onAppBarOffsetChanged(appBarLayout, verticalOffset) }

    /**
     * Null until the offer details have been delivered by the view model.
     */
    private val toolbarTitle: String?
        get() = viewModel.liveOfferDetails.getValue()?.personalOffer?.name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupViewModel()
    }

    /**
     * Only reports the back press to the view model and returns false.
     */
    override fun processBackButton(): Boolean {
        viewModel.onBackClicked()
        return false
    }

    override fun onStartPurchase(purchaseButton: PurchaseButton) {
        // Stops observing the previous manager first, so its late ownership or error events cannot
        // touch the controls or accept the offer.
        purchaseManager?.let { currentManager -> cleanObservers(currentManager) }
        // A button without purchaseContent starts no purchase, but the click below is still
        // reported.
        purchaseButton.purchaseContent?.let { content ->
            val newManager = initOwnershipViewModel(content)
            newManager.onPurchaseButtonPressed(purchaseButton)
            purchaseManager = newManager

            PurchaseFragment.newInstance(content.id, offerId).install(childFragmentManager)
        }

        viewModel.onButtonClick(purchaseButton.text)
    }

    /**
     * Any other action is ignored, but the button title is reported in every case.
     */
    override fun onDeclineOffer(action: GeneralButton.Action, popup: Popup?, title: String) {
        when (action) {
            GeneralButton.Action.personal_offer_decline -> {
                // A direct decline sends an EmptyRequest; the popup path below passes whatever the
                // poll dialog hands to its callback instead.
                viewModel.declinePersonalOffer(offerId, EmptyRequest())
            }

            // спрашиваем пользователя с подтверждением отказа от скидки
            GeneralButton.Action.show_popup_in_button -> {
                // Without popup data nothing is shown and nothing is declined.
                if (popup != null) {
                    showDeclinePopup(popup, mapOf(GeneralButton.Action.personal_offer_decline to { viewModel.declinePersonalOffer(offerId, it) }))
                }
            }

            else -> { }
        }
        viewModel.onButtonClick(title)
    }

    override fun onPartnerTransition(link: String, title: String) {
        // If the offer details are not loaded yet, no page opens; the click is still reported.
        viewModel.liveOfferDetails.getValue()?.personalOffer?.name?.let { name ->
            openWebPage(name, link)
        }
        viewModel.onButtonClick(title)
    }

    /**
     * Tiles with no content do nothing; otherwise the click is reported with its position before
     * navigating to the content details.
     */
    fun onTileClicked(item: VerticalContentTileItem.VerticalPackageTile, position: Int) {
        (item.data.content)?.let { content ->
            viewModel.onTileClicked(content, position)
            navigationController.openContentDetails(content.id, content.kind, ActionContext.stub())
        }
    }

    private fun setupLayout() {
        with(binding) {
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener)

            toolbar.setNavigationOnClickListener { backButtonClickListener.onClick(it) }
            accessControls.accessControlsListener = this@PersonalOfferFragment

            if(AppUtils.isTablet())
                // On tablets the tile grid gets 12dp side margins.
                contentList.setMargin(12.asDpToPx(),0, 12.asDpToPx(),0)
        }

        setupOffset()
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // вычисляем и применяем процент сворачивания
        val collapsePercent = min(kotlin.math.abs(offset.toFloat()) / appBarLayout.totalScrollRange, 1f)

        binding.apply {
            toolbar.tintPercent(collapsePercent)
            updateToolbarTitle(indexToolbar = toolbar, collapsePercent = collapsePercent)
        }
    }

    private fun updateToolbarTitle(indexToolbar: IndexToolbar, collapsePercent: Float) {
        // The title appears as soon as collapsing starts; when fully expanded, or before details
        // load, it is an empty string.
        indexToolbar.title = (if (collapsePercent > 0f) toolbarTitle else null) ?: ""
    }

    private fun setupViewModel() {
        with(viewModel) {
            // визуализация состояния загрузки
            observeNotNull(liveProgress) { showProgress(it) }

            // обработка отображения данных
            observeNotNull(liveOfferDetails) { updateDetails(it) }
            observeNotNull(liveOfferButtons) { binding.accessControls.bind(it) }
            // A decline result sets RESULT_OK with the update flag and then closes the screen.
            observeNotNull(liveOfferDecline) {
                updateResult()
                finish()
            }

            observeNotNull(liveLogoutEvent) { finish() }

            // Loading starts only after every observer is registered, so the first emissions are
            // not missed.
            loadPersonalOffer(offerId)
        }
    }

    private fun updateDetails(data: PersonalOfferContent) {
        binding.apply {
            posterView.bind(generatePoster(data))
            collapsingToolbar.title = data.personalOffer.name
            val description = data.personalOffer.description
            // A null or blank description hides the text view instead of showing empty text.
            if (description != null && !description.isBlank())
                textOfferDescription.setText(description)
            else
                textOfferDescription.gone()
            initContentList(data.personalOfferSet)
        }
        val order = data.order
        // When an order is already in progress, the purchase is resumed: the controls show
        // progress, and ownership of the purchasing content is watched with kind Unknown until a
        // result arrives.
        if (order != null && order.status == OrderStatus.IN_PROGRESS) {
            binding.accessControls.showProgress(true)
            val content = BaseContent(ContentKind.Unknown, order.purchasingContentId)
            purchaseManager?.let { currentManager -> cleanObservers(currentManager) }
            purchaseManager = initOwnershipViewModel(content)
        }
    }

    /**
     * The progress indicator and the details view are shown alternately, never together.
     */
    private fun showProgress(visible: Boolean) {
        binding.progress.visible(visible)
        binding.viewDetails.gone(visible)
    }

    private fun openWebPage(title: String, url: String) {
        val link = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        dialogManager.showFragmentInDialog(
            SimpleWebViewFragment.newInstance(title, link),
            "PersonalOfferPage",
            R.style.ContainerDialog_Fullscreen
        )
    }

    /**
     * Maps each popup action to a callback that receives the dialog's result value.
     */
    private fun showDeclinePopup(data: Popup, map: Map<GeneralButton.Action, (Any?) -> Unit>) {
        val confirmationDialog = DialogFactory.makePollPopupDialog(data, map)
        dialogManager.showDialog(confirmationDialog, "decline_tag")
    }

    private fun initOwnershipViewModel(content: BaseContent): OwnershipVm {
        // The manager comes from the activity-scoped ViewModelProvider, keyed by content id.
        val newManager = OwnershipVmFactory.getForContent(content.id, ViewModelProvider(requireActivity()))
        observeNotNull(newManager.ownershipLive, this::onOwnershipLoaded)
        // On a purchase error the progress is hidden and this manager stops being observed;
        // purchaseManager itself keeps the reference.
        observeNotNull(newManager.purchaseErrorEventLive) {
            binding.accessControls.showProgress(false)
            cleanObservers(newManager)
        }
        // Observers are attached before the object id is set, so the ownership update that follows
        // is received.
        newManager.setAnalyticsContentLive(StaticLiveData(content))
        newManager.setOwnershipObjectId(content.id)
        return newManager
    }

    private fun onOwnershipLoaded(result: BmpResource<OwnershipStatus>) {
        result.data?.let { ownership ->
            when {
                // купил
                ownership.hasOwnership() -> {
                    binding.accessControls.showProgress(false)
                    viewModel.acceptPersonalOffer(offerId)
                    updateResult()
                }

                // что-то с платежом
                ownership.isLoading() || ownership.hasActiveOrder() -> {
                    binding.accessControls.showProgress(true)
                }

                else -> {
                    binding.accessControls.showProgress(false)
                }
            }
        }
    }

    private fun initContentList(personalOfferSet: PersonalOfferSet?) {
        // Tiles are built from the set's content, dropping entries that produce no tile; an empty
        // result is treated like a missing set and hides the header.
        val list = personalOfferSet
            ?.contentList
            ?.mapNotNull { VerticalContentTileItem.fromContentViewModel(it) }
            ?.takeIf { it.isNotEmpty() }

        if (list != null) {
            with (binding) {
                textIncludedPackages.visible()
                textIncludedPackages.text = personalOfferSet?.title
                contentList.apply {
                    // The grid, decoration and adapter are created only on the first non-empty
                    // list; when an adapter already exists, this block changes nothing.
                    if (adapter == null) {
                        grid(2)
                        itemAnimator = null
                        val span = UniversalListItemOffsetDecoration(requireContext())
                        addItemDecoration(span)
                        adapter = buildDelegateAdapter().apply {
                            swap(list)
                        }
                    }
                }
            }
        } else {
            binding.textIncludedPackages.gone()
        }
    }

    private fun buildDelegateAdapter(): BaseAdapter {
        // Uses the position as the item id while stable ids are disabled.
        val baseDelegate = VerticalPackageTileDelegateAdapter(::onTileClicked)
        return object : BaseAdapter(baseDelegate) {
            init {
                setHasStableIds(false)
            }

            override fun getItemId(position: Int): Long =
                position.toLong()
        }
    }

    private fun updateResult() {
        // RESULT_OK with extra_need_update_profile set to true tells the caller that the profile
        // should be updated.
        val intent = Intent().apply { putExtra("extra_need_update_profile", true) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    private fun setupOffset() {
        // Moves the toolbar below the status bar by setting its top margin to the top system
        // window inset, then consumes the insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { view, insets ->
            val params = binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }
    }

    private fun cleanObservers(manager: IPurchaseManager) {
        // Removes every observer the view lifecycle owner has on both live data of this manager.
        manager.ownershipLive.removeObservers(viewLifecycleOwner)
        manager.purchaseErrorEventLive.removeObservers(viewLifecycleOwner)
    }

    private fun generatePoster(data: PersonalOfferContent) =
        PosterItem.PosterImageItem(
            title = data.personalOffer.name,
            posterUrl = data.personalOffer.posterImageUrl
        )

    companion object {
        @JvmField
        val meta = FragmentMeta("personal_offer", R.string.personal_offers)

        @JvmStatic
        fun newInstance(personalOfferId: String) = PersonalOfferFragment().apply {
            arguments = bundleOf("offer_id" to personalOfferId)
        }
    }
}
