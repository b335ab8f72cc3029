/*
 * Shows the kids catalog section as a RecyclerView list that KidsSectionViewModel supplies, along
 * with placeholder and shimmer states, a parental control button and a cross-sale banner. The
 * banner is driven by a separate CrossSaleViewModel. onCreate builds the cross-sale model and
 * hands it to the section view model. onViewCreated attaches the adapter and then subscribes to
 * the live data, and onResume initializes the view model once and attaches pull-to-refresh until
 * onPause. The parental control button chooses a path from the lock, guest and password state.
 * When a login or password step is needed, it sets a deferred flag, and the next profile data
 * event reads and clears that flag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.kids

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.parental_control.ParentalControlConfigDialog
import com.galvarix.megafon.tv.databinding.FragmentSectionKidsBinding
import com.galvarix.megafon.tv.model.CrossSaleViewModel
import com.galvarix.megafon.tv.model.OwnershipVmFactory
import com.galvarix.megafon.tv.model.data_manager.MixedKidsCrossSaleProvider
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase.MsisdnState
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Channel
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.CollectionGroup
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Episode
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Link
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Loading
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Package
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Program
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig.Vod
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.set.PasswordSetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutActivity
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog.Button
import com.galvarix.megafon.tv.refactored.ui.main.BaseCatalogSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.kids.crosssale.CrossSaleDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.kids.crosssale.CrossSaleViewItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KidsSectionFragment : BaseCatalogSectionFragment<FragmentSectionKidsBinding>() {

    override val layoutId = R.layout.fragment_section_kids

    /**
     * Resolved through Koin on first access; the unsynchronized lazy relies on this fragment
     * reading it from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<KidsSectionViewModel>() }
    /**
     * Assigned in onCreate, so reading it before onCreate throws.
     */
    private lateinit var crossSaleViewModel: CrossSaleViewModel
    /**
     * Null when newInstance got a null referrer, because then no arguments bundle is set at all.
     */
    private val analyticReferrerScreen by lazy { arguments?.get(ARG_ANALYTIC_REFERRER_SCREEN) as? String }

    override val fragmentMeta = meta

    override val funnel = SectionFunnel.Kids

    override val gAScreenName = GAHelper.ScreenName.Kids

    /**
     * Set when the user accepts the password-required prompt and consumed by onProfileDataChanged;
     * it is saved in onSaveInstanceState so it survives recreation.
     */
    private var isParentControlDeferred = false

    /**
     * The final predicate is true only for history collections while parental control is locked,
     * and it reads the view model's current lock state each time it is evaluated.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(this::onCollectionAllClick,
            this::onCollectionLoadMore,
            listOf(Vod(this::onTileClicked,
                    this::onTileImageClicked),
                    Package(this::onTileClicked),
                    Link(this::onLinkClicked),
                    Program(false, this::onTileClicked, this::onTileImageClicked),
                    Channel(false, this::onTileClicked, this::onTileImageClicked),
                    CollectionGroup(this::onCollectionTileClicked),
                    Episode(this::onTileClicked, this::onTileImageClicked),
                    Loading),
            { it?.style == CollectionStyle.history_collection && viewModel.isParentalControlLocked })

    /**
     * Stable ids are off, and getItemId returns the position, so an item's id changes whenever it
     * moves.
     */
    private val adapter = object : BaseAdapter(sparseArrayOf(collectionDelegate,
            PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) },
            CrossSaleDelegateAdapter {
                onCrossSalePurchase()
            })) {
        init {
            setHasStableIds(false)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isParentControlDeferred = savedInstanceState.getBoolean(ARG_IS_PARENT_CONTROL_DEFERRED)
        }
        // The activity-scoped ViewModelProviders instance is passed together with a fixed content
        // key.
        crossSaleViewModel = CrossSaleViewModel(null,
                OwnershipVmFactory.getForContent("kids_section_x-sale",
                        ViewModelProviders.of(requireActivity())),
                MixedKidsCrossSaleProvider())
        // This has to happen here, before setupViewModel subscribes to banner state and before
        // onResume initializes the view model.
        viewModel.crossSaleViewModel = crossSaleViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 102 is the request code the checkout launch uses; a successful checkout refreshes the
        // cross-sale state so the banner matches the new ownership.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            crossSaleViewModel.update()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Refreshed on every start, so ownership changes made on other screens show up when the
        // fragment returns.
        crossSaleViewModel.update()
        updateParentalControlState()
    }

    override fun onResume() {
        super.onResume()
        // Initialization runs once per view model instance; later resumes only rebind the refresh
        // listener.
        if (!viewModel.initialized) {
            viewModel.initialize()
        }
        // Set on each resume and cleared in onPause, so refresh gestures reach the view model only
        // while the fragment is resumed.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadContent(resetScrollPosition = true)
        }
    }

    override fun onPause() {
        binding.swipeRefresh.setOnRefreshListener(null)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_PARENT_CONTROL_DEFERRED, isParentControlDeferred)
    }

    override fun onBackPressed(): Boolean {
        analyticReferrerScreen?.let { GAHelper.get().sendBackClickEvent(it) }
        // Returning false leaves back handling to the caller; the analytics event is sent only
        // when a referrer was given.
        return false
    }

    private fun setupLayout() {
        binding.contentList.adapter = adapter
        // With no animator, list swaps redraw at once instead of animating changed rows.
        binding.contentList.itemAnimator = null
        binding.parentalControlButton.setOnClickListener {
            // The order matters: a locked state wins over everything, then guests are asked to log
            // in, then a set password opens the config. Otherwise the MSISDN check runs, and its
            // answer arrives through liveCheckMsisdn.
            when {
                viewModel.isParentalControlLocked -> dialogManager.showParentalControlLockStatus()
                viewModel.isGuestUser -> showPasswordRequiredAlert()
                viewModel.isPasswordSet -> openParentalControlConfig()
                else -> viewModel.checkCurrentMsisdn()
            }
        }
        updateParentalControlState()
    }

    private fun setupViewModel() {
        observeNotNull(viewModel.liveSectionItems) { list ->
            visible(binding.emptyView, list.isEmpty())
            // Posting defers the swap until after any pending layout pass, so the saved layout
            // state matches what is on screen.
            binding.contentList.post {
                visible(binding.contentList, !list.isEmpty())
                // Keep the scroll position while the items are swapped
                when {
                    // When the size changes, for example from 5 to 8 items, the list is first
                    // scrolled to 0. The state saved and restored is therefore the top position. A
                    // same-size update diffs the items and keeps the current offset.
                    adapter.itemCount != list.size -> {
                        binding.contentList.scrollToPosition(0)
                        val state = binding.contentList.layoutManager?.onSaveInstanceState()
                        adapter.swapWithoutDiffUtils(list)
                        state?.let { binding.contentList.layoutManager?.onRestoreInstanceState(it) }
                    }
                    else -> {
                        val state = binding.contentList.layoutManager?.onSaveInstanceState()
                        adapter.swap(list)
                        state?.let { binding.contentList.layoutManager?.onRestoreInstanceState(it) }
                    }
                }
            }
            // Any delivered list stops the refresh spinner, an empty one included.
            binding.swipeRefresh.isRefreshing = false
        }
        observeNotNull(viewModel.liveShimmerProgress) {
            when {
                it -> binding.shimmerLayout.showShimmer(true)
                else -> binding.shimmerLayout.hideShimmer()
            }
        }
        observeNotNull(viewModel.livePreloadItems) { preload ->
            val list = viewModel.liveSectionItems.value
            // Placeholders are only shown while no real items exist, so a late preload never
            // overwrites loaded content.
            if (list.isNullOrEmpty()) adapter.swap(preload)
        }
        // Only the two registered states lead anywhere; every other result is ignored.
        observeNotNull(viewModel.liveCheckMsisdn) {
            when (it) {
                MsisdnState.REGISTERED -> {
                    openParentalControlConfig()
                }
                MsisdnState.REGISTERED_WITHOUT_PASSWORD -> {
                    showPasswordRequiredAlert()
                }
                else -> Unit
            }
        }
        // Auth changes and explicit update events both reload the content.
        observeNotNull(viewModel.authEvent) {
            viewModel.loadContent(true)
        }
        observeNotNull(viewModel.liveUpdateContentEvent) {
            viewModel.loadContent(true)
        }
        observeNotNull(viewModel.liveLockStateEvent) {
            onParentalControlStateChanged()
        }
        observeNotNull(viewModel.liveProfileDataEvent) {
            onProfileDataChanged()
        }
        observeNotNull(crossSaleViewModel.bannerDisplayStateLive) { visible ->
            if (!visible) {
                viewModel.removeCrossSaleBanner()
            } else {
                // the banner shown once ownership answers, also when the list arrived before it
                viewModel.liveSectionItems.value?.filterNot { it is CrossSaleViewItem }?.toMutableList()?.also {
                    viewModel.checkAddCrossSaleBanner(it)
                    viewModel.liveSectionItems.value = it
                }
            }
        }
        observeNotNull(crossSaleViewModel.liveCheckoutButton) { button ->
            val payload = CheckoutPayload.resolvePayload(CheckoutPayload.ContentEntity.forKidsCrossSale(),
                    button,
                    null,
                    SectionFunnel.Kids)

            // resolvePayload can return null, in which case no checkout starts.
            payload?.let {
                // The request code matches the one checked in onActivityResult.
                requireActivity().startActivityForResult(CheckoutActivity.getIntent(requireContext(), payload),
                        102)
            }
        }
    }

    private fun onCollectionLoadMore(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.loadMore(collection)
    }

    private fun showPasswordRequiredAlert() {

        val dialog = SimpleAlertDialog.newInstance(
                message = getString(R.string.pc_alert_auth_with_password_required_message),
                positiveButton = Button.Positive(R.string.pc_alert_auth_with_password_required_positive) {
                    // The flag is set before any dialog opens, so the profile update that follows
                    // login or password setup can reopen the config.
                    isParentControlDeferred = true
                    when (viewModel.userType) {
                        // Guests get the login dialog with prefilled login allowed and transparent
                        // and Mobile ID auth disabled. Registered users get password setup for
                        // their MSISDN. For other user types nothing opens, yet the flag stays
                        // set.
                        UserType.PURE_GUEST, UserType.GUEST_WITH_MSISDN -> {
                            dialogManager.showDialog(LoginInputDialogFragment.newInstance(LoginInputDialogFragment.Arguments()
                                    .apply {
                                        isAllowPrefilledLogin = true
                                        isDisableTransparentAuth = true
                                        isDisableMobileIdAuth = true
                                    }), "login_input")
                        }
                        UserType.REGISTERED_USER -> {
                            dialogManager.showDialog(PasswordSetDialogFragment.newInstance(viewModel.msisdn),
                                    "password_input_set")
                        }
                        else -> Unit
                    }
                },
                negativeButton = Button.Negative(R.string.btn_caption_cancel))
        dialogManager.showDialog(dialog, "password_required")
    }

    private fun openParentalControlConfig() {
        dialogManager.showDialog(ParentalControlConfigDialog.newInstance(), "pc_config")
    }

    private fun onCrossSalePurchase() {
        crossSaleViewModel.onPurchaseButtonPressed()
    }

    private fun updateParentalControlState() {
        // The activated state marks the button as locked.
        binding.parentalControlButton.isActivated = viewModel.isParentalControlLocked
    }

    /**
     * A lock change reloads content because the history collection predicate depends on the lock.
     */
    private fun onParentalControlStateChanged() {
        crossSaleViewModel.update()
        viewModel.loadContent(true)
        updateParentalControlState()
    }

    private fun onProfileDataChanged() {
        crossSaleViewModel.update()
        if (isParentControlDeferred) {
            // The config opens only if the user is no longer a guest and now has a password. The
            // flag is cleared either way, so a single profile event consumes it.
            if (!viewModel.isGuestUser && viewModel.isPasswordSet) {
                openParentalControlConfig()
            }
            isParentControlDeferred = false
        }
    }

    companion object {
        private const val ARG_ANALYTIC_REFERRER_SCREEN = "analytic_referrer_screen"
        private const val ARG_IS_PARENT_CONTROL_DEFERRED = "arg_is_parent_control_deferred"
        @JvmField val meta = FragmentMeta("kids", R.string.menu_section_kids)

        fun newInstance(analyticReferrerScreen: String?) = KidsSectionFragment().also {
            // The arguments bundle is created only for a non-null referrer.
            analyticReferrerScreen?.let { referrer ->
                it.arguments = bundleOf(ARG_ANALYTIC_REFERRER_SCREEN to referrer)
            }
        }
    }
}
