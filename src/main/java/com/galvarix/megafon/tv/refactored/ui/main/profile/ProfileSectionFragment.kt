/*
 * Shows the profile section as a menu list under a collapsing app bar and sends each menu tap to a
 * dialog, fragment, activity, URL or view-model call. The view model supplies the list items, a
 * guest flag and a logout event. Observers started in onViewCreated apply them to the adapter and
 * the header. onResume and onHiddenChanged both ask the view model to reload, and onDestroyView
 * detaches the adapter, offset listener and app bar behavior that setupUI attached.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.dialogs.ContainerDialog
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.app.user.profile.LinkSmartTvFragment
import com.galvarix.megafon.tv.databinding.FragmentSectionProfileBinding
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.grid
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.HorizontalDividerAdapter
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.debug_options.DebugOptionsActivity
import com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code.PromoCodeInputDialog
import com.galvarix.megafon.tv.refactored.ui.main.profile.background_playback.BackgroundPlaybackSettingDialog
import com.galvarix.megafon.tv.refactored.ui.main.profile.background_playback.BackgroundPlaybackSettingIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ManageSubscriptionsDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.StubDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.TrailerDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.ManageSubscriptionsFragment
import com.galvarix.megafon.tv.refactored.ui.profile.email.ProfileEmailDialogFragment
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderFragment
import com.galvarix.megafon.tv.refactored.ui.profile.payment_methods.ProfilePaymentMethodsFragment
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.HorizontalPaddingDecoration
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.VerticalColorSeparatorDecoration
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

class ProfileSectionFragment : BaseIndexFragment<FragmentSectionProfileBinding>() {
    override val layoutId: Int = R.layout.fragment_section_profile
    override val fragmentMeta = meta
    override val gAScreenName = GAHelper.ScreenName.Profile

    private val viewModel: ProfileSectionViewModel by viewModel()

    /**
     * Counts taps on the header views; all three views share it, and onDestroyView does not reset
     * it.
     */
    private var hiddenButtonHitCount = 0
    /**
     * Fires on every app bar scroll step; the test holds only when fully collapsed, e.g. offset
     * -300 with totalScrollRange 300, and then drops the shadow for guests only.
     */
    private val offsetListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange && viewModel.liveIsGuest.value == true) {
                ViewCompat.setElevation(appBarLayout, 0f)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupViewModel()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so the RecyclerView must let go
        // of it here.
        binding.profileMenu.adapter = null
        binding.appbar.removeOnOffsetChangedListener(offsetListener)

        (binding.appbar.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = null
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reload on every resume so the menu and guest state reflect changes made on other
        // screens.
        viewModel.dataInit()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A hidden-then-shown fragment gets no onResume, so showing it again needs its own
            // reload.
            viewModel.dataInit()
        }
    }

    /**
     * Built once per fragment instance and reused across view recreations; each delegate handles
     * one kind of row and forwards its clicks to the methods below.
     */
    private var adapter: BaseAdapter = BaseAdapter(
        sparseArrayOf(
            ManageSubscriptionsDelegateAdapter(
                onItemClick = ::manageSubscriptionClick
            ),
            StubDelegateAdapter(),
            TrailerDelegateAdapter(
                onAutoStartChecked = {
                    viewModel.onTrailerAutoStartChecked(isChecked = it)
                }
            ),
            ProfileDelegateAdapter(onItemClick = ::onMoreItemClick),
            HorizontalDividerAdapter()
        )
    )

    private fun setupUI() {
        with(binding) {
            appbar.addOnOffsetChangedListener(offsetListener)
            val params = appbar.layoutParams as CoordinatorLayout.LayoutParams
            // The layout may not declare a behavior, and the drag callback below needs one to
            // attach to.
            if (params.behavior == null) {
                params.behavior = AppBarLayout.Behavior()
            }
            // Guests cannot drag the app bar
            (params.behavior as AppBarLayout.Behavior).setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        // Before the guest flag has loaded (null) dragging stays allowed; once
                        // loaded, true blocks it and false allows it.
                        return if (viewModel.liveIsGuest.value == null) {
                            true
                        } else {
                            !viewModel.liveIsGuest.value!!
                        }
                    }
                })

            profileMenu.run {
                adapter = this@ProfileSectionFragment.adapter

                // Tablets show two columns with 16dp horizontal padding and colored vertical
                // separators; phones show a single column.
                if (Config.isTablet()) {

                    grid(2)
                    16.asDpToPx().let { spacePx ->
                        addItemDecoration(HorizontalPaddingDecoration(spacePx))
                    }
                    addItemDecoration(VerticalColorSeparatorDecoration(context))
                } else {
                    vertical()
                }
            }

            welcomeContainer.authButton.setOnClickListener {
                // Same login arguments as the guest branch of the promo code item.
                LoginInputDialogFragment.newInstance(LoginInputDialogFragment.Arguments(true)).also {
                    fragmentNavigator?.pushFullscreenDialog(it)
                }
            }

            // Five taps on the header open the password-protected settings
            val hiddenButtonClickListener = View.OnClickListener {
                // Pre-increment makes the fifth tap reach 5; the reset means the sixth tap starts
                // a new count at 1.
                if (++hiddenButtonHitCount >= 5) {
                    hiddenButtonHitCount = 0
                    DialogFactory.openPasswordProtectedSettings(context)
                }
            }

            welcomeContainer.imageWelcome.setOnClickListener(hiddenButtonClickListener)
            collapsingToolbar.setOnClickListener(hiddenButtonClickListener)
            toolbar.setOnClickListener(hiddenButtonClickListener)
        }
    }

    private fun setupViewModel() {
        // Replaces the whole list each time the view model emits a menu, with no item diffing.
        observeNotNull(this, viewModel.liveMenu) { menu ->
            adapter.swapWithoutDiffUtils(menu)
        }

        // One flag drives both views, so the collapsing toolbar and the welcome block switch
        // together.
        observeNotNull(this, viewModel.liveIsGuest) { guest ->
            with(binding) {
                collapsingToolbar.gone(guest)
                welcomeContainer.root.visible(guest)
            }
        }

        // The offline flag comes from checkHasOffline, triggered by the logout item; the dialog's
        // callback pops this fragment.
        observeNotNull(this, viewModel.logoutWithOfflineEvent) { offline ->
            DialogFactory.makeLogoutDialog(
                context,
                offline
            ) { fragmentNavigator?.popFragment() }.also {
                fragmentNavigator?.pushFullscreenDialog(it)
            }
        }
    }

    /**
     * The click is reported for every item. Only Index items are routed: branches that act
     * directly return early, the rest yield a fragment that is pushed at the end, and any other
     * Index leaves through return@run without pushing.
     */
    private fun onMoreItemClick(item: ProfileSectionItem) {
        reportProfileItemClick(item)
        (item as? ProfileSectionItem.Index)?.run {
            val fragmentToOpen: Fragment = when (this) {
                is ProfileSectionItem.Index.Promocode -> {
                    // Guests are sent to login instead of the promo code dialog.
                    if (viewModel.liveIsGuest.value == true) {
                        LoginInputDialogFragment.newInstance(LoginInputDialogFragment.Arguments(true))
                    } else {
                        PromoCodeInputDialog.newInstance(null)
                    }
                }
                is ProfileSectionItem.Index.BackgroundPlayback -> {
                    // Tablets get a dialog and phones a full screen; the DialogFragment check at
                    // the end picks how each is pushed.
                    if (Config.isTablet()) {
                        BackgroundPlaybackSettingDialog.newInstance()
                    } else {
                        BackgroundPlaybackSettingIndexFragment.newInstance()
                    }
                }
                is ProfileSectionItem.Index.SmartTv -> createContainerDialog(LinkSmartTvFragment.newInstance())
                is ProfileSectionItem.Index.Promotions -> createContainerDialog(ProfileLoaderFragment.newInstance())
                is ProfileSectionItem.Index.Settings -> {
                    // Opens an activity rather than pushing a fragment, so it returns before the
                    // push step.
                    startActivity(
                        DebugOptionsActivity.buildIntent(requireContext(), false)
                    )
                    return
                }
                is ProfileSectionItem.Index.Email -> {
                    GAHelper.get().buildAppEventHit(GAHelper.Action.ClickEmailAction)
                        .setLabel("Profile")
                        .send()
                    ProfileEmailDialogFragment.newInstance()
                }
                is ProfileSectionItem.Index.PaymentMethods -> {
                    ProfilePaymentMethodsFragment.newInstance()
                }
                is ProfileSectionItem.Index.Feedback -> {
                    // The Feedback screen view is sent before either path runs.
                    GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Feedback)

                    // Tablets hand off straight to email; phones get a support dialog whose
                    // dismissal reports this screen's view again, so analytics return to the
                    // profile screen.
                    if (Config.isTablet()) {
                        AppUtils.sendEmailToSupport(context)
                        return
                    } else {
                        DialogFactory.supportBuilder(activity)
                            .apply { onDismissListener = BaseDialogFragment.OnDismissListener { reportScreenView() } }
                    }
                }
                is ProfileSectionItem.Index.Privacy -> {
                    // Privacy and Terms open external URLs from string resources and push nothing.
                    AppUtils.openUrl(context, getString(R.string.megatv_service_privacy_policy_url))
                    return
                }
                is ProfileSectionItem.Index.Terms -> {
                    AppUtils.openUrl(context, getString(R.string.megatv_service_offer_url))
                    return
                }
                is ProfileSectionItem.Index.Logout -> {

                    // A guest with a phone number is sent to login with Arguments(false).
                    // Otherwise logout waits for the view model's offline check, whose answer
                    // arrives through logoutWithOfflineEvent.
                    if ((item as ProfileSectionItem.Index.Logout).isGuestWithMsisdn) {
                        LoginInputDialogFragment.newInstance(LoginInputDialogFragment.Arguments(false))
                    } else {
                        viewModel.checkHasOffline()
                        return
                    }
                }
                else -> return@run
            }

            // Dialog fragments go through the fullscreen-dialog route and anything else goes onto
            // the fragment stack.
            if (fragmentToOpen is DialogFragment) {
                fragmentNavigator?.pushFullscreenDialog(fragmentToOpen)
            } else {
                fragmentNavigator?.pushFragment(fragmentToOpen)
            }
        }
    }

    private fun manageSubscriptionClick() {
        // Reports the subscriptions screen being opened before pushing it.
        GAHelper.get().sendOpenManageSubscriptionsEvent(true)
        fragmentNavigator?.pushFragment(ManageSubscriptionsFragment.newInstance())
    }

    /**
     * Applies style 0 with the tablet-left theme to the wrapper holding the given fragment.
     */
    private fun createContainerDialog(fragment: Fragment) =
        ContainerDialog.withContent(fragment)
            .apply { setStyle(0, R.style.ContainerDialog_TabletLeft) }

    private fun reportProfileItemClick(item: ProfileSectionItem) {
        // The label is the item's resolved title text, so the reported value follows the app's
        // current language.
        GAHelper.get().reportNewMenuEvent(
            "profile | Click",
            ResHelper.getString(item.titleRes)
        )
    }

    companion object {
        /**
         * Static so the companion can expose it to Java callers; the instance returns it through
         * fragmentMeta.
         */
        @JvmField val meta =
            FragmentMeta(
                "profile",
                R.string.menu_section_profile
            )

        fun newInstance() = ProfileSectionFragment()
    }
}
