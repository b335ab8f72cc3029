/*
 * Hosts the main mobile screen: a bottom bar whose tabs and per-tab back stacks are run by
 * IndexNavigator, with full-screen dialogs pushed through the same navigator. Launch and later
 * intents (close, shortcut, fragment meta, deep link, onboarding auth) are decoded in onCreate and
 * onNewIntent and mostly routed through showFragment. showFragment maps a fragment tag either to a
 * catalog tab inside MainFragment or to a bottom tab plus a fragment. IndexViewModel live data
 * drives the profile and watch icons, parental lock, guest state and tariff onboarding. The
 * navigator must exist before onNewIntent, the observers or back handling run, and the companion
 * builders write the extras that onNewIntent and handleOnboardingDeeplink read back.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.app.parental_control.ParentalControlLockStatusDialog
import com.galvarix.megafon.tv.databinding.ActivityIndexBinding
import com.galvarix.megafon.tv.gcm.FirebasePushTokenUpdater
import com.galvarix.megafon.tv.misc.AuthType
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.model.entity.dialogs.Notification
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseBindingActivity
import com.galvarix.megafon.tv.refactored.ui.base.update.AppUpdateHelper
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import com.galvarix.megafon.tv.refactored.ui.details.packages.list.PackageContentListIndexFragment
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code.PromoCodeInputDialog
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMoviesListFragment
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesListFragment
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.ManageSubscriptionsFragment
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.event.SportEventFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff.OnboardingTariffFragment
import com.galvarix.megafon.tv.refactored.ui.views.BottomNavigationHint
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils
import com.ncapdevi.fragnav.FragNavController
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * FragNav reports tab switches and pushes here, so every navigation re-runs setupBottomBar against
 * the fragment that is now on top.
 */
class IndexActivity : MobileBaseBindingActivity<ActivityIndexBinding>(),
    FragNavController.TransactionListener {
    override val layoutId = R.layout.activity_index

    /**
     * Read from the launch intent the first time it is accessed and then cached, so later intents
     * never change it; a missing or non-Boolean extra gives false.
     */
    val offlineMode: Boolean by lazy<Boolean> {
        intent?.extras?.get(OFFLINE_MODE) as? Boolean ?: false
    }
    /**
     * NONE mode has no locking, so the view model must only be read from the main thread.
     */
    val viewModel: IndexViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<IndexViewModel>() }
    /**
     * Assigned in onCreate before anything reads it; currentFragment, onNewIntent and back
     * handling all throw if they run before that.
     */
    lateinit var navigator: IndexNavigator

    /**
     * Nulled in onDestroy, so an update result delivered afterwards is ignored.
     */
    var appUpdateHelper: AppUpdateHelper? = null
    /**
     * Keeps the hint popup that is currently shown, so onStop and the later search-tab hint can
     * dismiss it before it is replaced.
     */
    private var bottomNavHint: BottomNavigationHint? = null

    /**
     * Null when nothing is on top or the top fragment is not a BaseIndexFragment.
     */
    val currentFragment: BaseIndexFragment<*>?
        get() = navigator.getCurrentFragment() as? BaseIndexFragment<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered as a lifecycle observer so the helper follows this activity's lifecycle, with
        // the root and bottom bar as its views.
        AppUpdateHelper(this, binding.root, binding.bottomBar).also {
            lifecycle.addObserver(it)
            appUpdateHelper = it
        }
        // Must come before onNewIntent below, because showFragment pushes and switches tabs
        // through the navigator; savedInstanceState lets it restore the stacks saved in
        // onSaveInstanceState.
        navigator = IndexNavigator(this, offlineMode)
        navigator.setupNavigation(savedInstanceState, binding.bottomBar, this)
        // When the navigator refuses a navigation because blockScreen is set, the parental lock
        // status dialog is shown instead.
        navigator.onBlockNavigation = { showParentalLockDialog() }
        // The push token is refreshed only when Play services report SUCCESS; any other status
        // skips it.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        ) {
            FirebasePushTokenUpdater.refreshToken()
        }
        // Runs the same routing as a later intent would (close, offline mode, shortcut, fragment
        // meta) for the launch intent.
        onNewIntent(intent)
        if (intent.data != null) {
            // Posted so the link opens after onCreate has returned and the navigation is set up.
            uiThreadHandler.post {
                checkAndOpenDeepLink(intent.dataString!!)
            }
        } else if (!showLocationPermissionDialogIfNeed()) {
            viewModel.checkShowRateApplicationPopup()
        }
        // Posted to the bar so the hint is anchored after the bar has been laid out; OneShotEvent
        // makes it appear only once.
        binding.bottomBar.post {
            if (!OneShotEvent.BottomNavWatchShown.isOccurred) {
                OneShotEvent.BottomNavWatchShown.setOccurred()
                bottomNavHint =
                    BottomNavigationHint(this, R.string.bottom_nav_watch_hint).show(R.id.nav_watch, binding.bottomBar)
            }
        }
        // A null tint list lets the menu drawables keep their own colours, such as the
        // notification variants set in setupObservers.
        binding.bottomBar.itemIconTintList = null
        setupObservers()
        // Only on a fresh start, so recreating the activity (for example on rotation) does not
        // replay the onboarding link or the tariff check.
        if(savedInstanceState==null){
            handleOnboardingDeeplink()
            viewModel.checkTariffOnboarding()
        }
    }

    override fun onStop() {
        super.onStop()
        // The property is copied to a local so the null check carries over to dismiss.
        val bottomNavHint = bottomNavHint
        if (bottomNavHint?.isShowing == true) {
            bottomNavHint.dismiss()
        }
    }

    override fun onDestroy() {
        appUpdateHelper = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the navigator's stacks into the same bundle that setupNavigation reads on
        // recreation.
        navigator.onSaveInstanceState(outState)
    }

    /**
     * Order matters: close is handled first, then offline mode is applied, and an active parental
     * lock stops all further routing. After that, a shortcut tag, a fragment meta or a link is
     * opened.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        if (action == ACTION_CLOSE) {
            finish()
            return
        }
        if (offlineMode) {
            enableOfflineMode()
        }
        // A null lock value counts as unlocked.
        if (viewModel.parentalLock.value ?: false) {
            return
        }
        if (action == SHORTCUT_ACTION) {
            intent.getStringExtra(FRAGMENT_META_TAG)
                ?.let { showFragment(it) }
        } else {
            // A FragmentMeta whose tag is null opens nothing.
            val fragmentMeta = intent.getSerializableExtra(FRAGMENT_META) as? FragmentMeta
            if (fragmentMeta != null) {
                fragmentMeta.tag?.let {
                    showFragment(
                        it,
                        intent.getBundleExtra(FRAGMENT_ARGS),
                        intent.getBundleExtra(FRAGMENT_REFERRER_ARGS),
                        intent.getStringExtra(FRAGMENT_FILTER_ARGS)
                    )
                }
            } else if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
                // A link delivered to the running screen (a push's, through the splash) opens as
                // onCreate opens the launch intent's; onCreate's own call leaves it to onCreate.
                intent.dataString?.let { uiThreadHandler.post { checkAndOpenDeepLink(it) } }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the in-app update flow
        if (requestCode == AppUpdateHelper.REQUEST_CODE) {
            appUpdateHelper?.onActivityUpdateResult(resultCode)
        }
    }

    override fun onBackPressed() {
        // While the bar is hidden on the lock-auth screen, back goes straight to the default
        // handling and skips the fragment and stack handling.
        if (!binding.bottomBar.isVisible && viewModel.isLockAuthScreen()) {
            super.onBackPressed()
        } else {
            val currentFragment = navigator.getCurrentFragment()
            // only an unhandled back press on a BaseFragment falls through to the stack / activity
            if ((currentFragment as? BaseFragment)?.onBackPressed() == false
                && !navigator.popFragment()
            )
                super.onBackPressed()
        }
    }

    fun clearStack(menu: IndexNavigator.BottomMenu) {
        navigator.clearStack(menu)
    }

    /**
     * Called after a tab switch: the bar is re-synced, the offline screen is shown when there is
     * no network unless the offline preview is already in the stack, and the search hint is shown
     * once, replacing any open hint.
     */
    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        setupBottomBar(fragment)
        onNotificationScreenChanged()
        if (!AppUtils.isOnline()
            && !navigator.hasFragmentInStack(
                OfflinePreviewFragment::class
            )
        ) {
            showNetworkUnavailableScreen()
        }
        if (OneShotEventMobile.BottomNavSearchKeyboardHintShown.isOccurred.not()
            && fragment is SearchSectionFragment
        ) {
            OneShotEventMobile.BottomNavSearchKeyboardHintShown.setOccurred()
            bottomNavHint?.takeIf { it.isShowing }?.dismiss()
            bottomNavHint = BottomNavigationHint(this, R.string.bottom_nav_search_hint)
                .show(R.id.nav_search, binding.bottomBar)
        }
        // Read after the switch, so this is the new tab's top fragment.
        currentFragment?.onTabTransaction(fragment, index)
    }

    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        setupBottomBar(fragment)
    }

    /**
     * Notifications wait while the rate dialog or any navigator dialog is on screen, and the base
     * rules still apply.
     */
    override fun canShowNotification(notification: Notification): Boolean {
        return !displayingRateApplicationDialog
                && !navigator.hasActiveDialog()
                && super.canShowNotification(notification)
    }

    override fun openContentDetails(
        id: String,
        kind: ContentKind,
        actionContext: ActionContext,
        requestCode: Int
    ) {
        // Full-screen dialogs are dismissed first so the details screen is not pushed beneath
        // them.
        navigator.dismissFullscreenDialogs()
        navigator.pushFragment(ContentDetailsIndexFragment.newInstance(id, kind, actionContext))
    }

    /**
     * The season and episode ids come from the link, and the action context is always the
     * deep-link one.
     */
    override fun openSeriesDeepLink(link: ContentDetailsDeepLink) {
        navigator.pushFragment(
            ContentDetailsIndexFragment.newInstance(
                SeriesDetailsFragment.createContentArgs(
                    link.content.id, ContentKind.Series, ActionContext.fromDeepLink(),
                    link.seasonId, link.episodeId
                )
            )
        )
    }

    override fun openSeries(
        series: Series, season: Season, episode: Episode?,
        actionContext: ActionContext
    ) {
        navigator.pushFragment(
            ContentDetailsIndexFragment.newInstance(
                SeriesDetailsFragment.createContentArgs(
                    series.id, ContentKind.Series, actionContext, season.id,
                    episode?.id
                )
            )
        )
    }

    /**
     * Same screen as openSeries, but the args also carry ContentLoadData.Series with
     * StreamLoadReason.INITIAL and analytics built from the series, season and episode.
     */
    override fun openSeriesAutoPlay(
        series: Series,
        season: Season,
        episode: Episode,
        actionContext: ActionContext
    ) {
        val fragment = ContentDetailsIndexFragment.newInstance(
                SeriesDetailsFragment.createContentArgs(
                    series.id,
                    ContentKind.Series,
                    actionContext,
                    season.id,
                    episode.id,
                    ContentLoadData.Series(
                        episode.id,
                        series.id,
                        series.parentalRatingString,
                        StreamLoadReason.INITIAL,
                        PlaybackAnalyticsData.Series.from(series, season, episode)
                    )
                )
            )
        navigator.pushFragment(fragment)
    }

    override fun openPackageContentList(
        packageId: String,
        packageName: String,
        packageContentKind: ContentKind,
        actionContext: ActionContext
    ) {
        navigator.pushFragment(
            PackageContentListIndexFragment.newInstance(
                packageId,
                packageName,
                packageContentKind, actionContext
            )
        )
    }

    /**
     * Central router for fragment tags. Example: HistoryPreviewFragment's tag while the home tab
     * is shown, with a network: it is not a catalog tag, so it maps to INDEX_WATCH with a
     * WatchingSectionFragment preset to history. The classes differ, so the watch tab is switched
     * to and cleared. If its top is then a WatchingSectionFragment, only the default tab item is
     * passed to it; otherwise the new fragment is pushed.
     */
    fun showFragment(
        tag: String,
        args: Bundle? = null,
        referrerArgs: Bundle? = null,
        filterParams: String? = null
    ) {
        // With no network, every tag except the offline preview shows the network-unavailable
        // screen instead.
        if (!AppUtils.isOnline() && tag != OfflinePreviewFragment.meta.tag) {
            showNetworkUnavailableScreen()
            return
        }
        // The promo code tag is not a fragment: the promo codes deep link is opened 300 ms later.
        if (tag == PromoCodeInputDialog.meta.tag) {
            uiThreadHandler.postDelayed({ openDeepLinkSync(DeepLinkHelper.buildPromocodesDeepLink()) }, 300)
            return
        }
        // These six section tags are not separate screens but catalog tabs inside MainFragment.
        val catalogMenu: CatalogItem.CatalogMenu? = when (tag) {
            NewAndBestSectionFragment.meta.tag -> CatalogItem.CatalogMenu.ALL
            TVSectionFragment.meta.tag -> CatalogItem.CatalogMenu.TV
            MoviesSectionFragment.meta.tag -> CatalogItem.CatalogMenu.Movies
            SeriesSectionFragment.meta.tag -> CatalogItem.CatalogMenu.Series
            KidsSectionFragment.meta.tag -> CatalogItem.CatalogMenu.Kids
            SportMainFragment.meta.tag -> CatalogItem.CatalogMenu.Sport
            else -> null
        }
        if (catalogMenu != null) {
            closeDialogs()
            // If the home tab's top is still not a MainFragment after the switch, the cast below
            // gives null and no catalog tab opens.
            if (navigator.getCurrentFragment() !is MainFragment) {
                navigator.switchTabAndClear(IndexNavigator.BottomMenu.INDEX_HOME)
            }
            (navigator.getCurrentFragment() as? MainFragment)?.openCatalogTab(catalogMenu, args, filterParams)
        } else {
            // A null tab means the fragment goes onto the current tab. Tags that need args give
            // null without them, and unknown tags give null too; the elvis turns both into a pair
            // of nulls, so nothing opens.
            val (tab, fragment) = when (tag) {
                MainFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_HOME to MainFragment.newInstance()
                PackagesSectionFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_PACKAGES to PackagesSectionFragment.newInstance()
                ProfileSectionFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_PROFILE to ProfileSectionFragment.newInstance()
                SportEventFragment.meta.tag -> if (args != null) null to ContentDetailsIndexFragment.newInstance(
                    args
                ) else null

                ContentDetailsIndexFragment.meta.tag -> if (args != null) null to ContentDetailsIndexFragment.newInstance(
                    args
                ) else null

                WatchingSectionFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to WatchingSectionFragment.newInstance()
                FavoritePreviewFragment.meta.tag ->  IndexNavigator.BottomMenu.INDEX_WATCH to WatchingSectionFragment.newInstance(
                    FavoritePreviewFragment.meta)
                HistoryPreviewFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to WatchingSectionFragment.newInstance(
                    HistoryPreviewFragment.meta)
                PurchasedPreviewFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to WatchingSectionFragment.newInstance(
                    PurchasedPreviewFragment.meta)
                OfflinePreviewFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to WatchingSectionFragment.newInstance(
                    OfflinePreviewFragment.meta)
                OfflineMoviesListFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to OfflineMoviesListFragment.newInstance()
                OfflineSeriesListFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_WATCH to OfflineSeriesListFragment.newInstance()
                ManageSubscriptionsFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_PROFILE to ManageSubscriptionsFragment.newInstance()
                SearchPreviewFragment.meta.tag -> IndexNavigator.BottomMenu.INDEX_SEARCH to args?.let {
                    SearchPreviewFragment.newInstance(
                        it
                    )
                }

                else -> null
            } ?: (null to null)
            if (fragment != null) {
                closeDialogs()
                // shouldReplace is checked twice: before switching, a same-class top is replaced
                // in place. After switching and clearing, the tab's root may already be the same
                // class, and then nothing is pushed, so there is no duplicate.
                if (shouldReplace(navigator.getCurrentFragment(), fragment)) {
                    navigator.replaceFragment(fragment)
                } else {
                    tab?.let { navigator.switchTabAndClear(it) }
                    if (shouldReplace(navigator.getCurrentFragment(), fragment).not()) {
                        navigator.pushFragment(fragment)
                    } else if (fragment is WatchingSectionFragment) {
                        (navigator.getCurrentFragment() as? WatchingSectionFragment)?.let {
                            fragment.defaultTabItem?.let { tabItem ->
                                it.setDefaultTabItem(tabItem)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun openFullScreenDialog(fragment: DialogFragment, tag: String?) {
        navigator.pushFullscreenDialog(fragment, tag)
    }

    /**
     * Wired to the navigator's onBlockNavigation in onCreate.
     */
    fun showParentalLockDialog() {
        navigator.pushFullscreenDialog(ParentalControlLockStatusDialog.newInstance())
    }

    /**
     * On lock, the Kids catalog tab opens unless MainFragment already shows it; this happens
     * before blockScreen is set. Unlocking only clears blockScreen.
     */
    fun onParentalLock(isLocked: Boolean) {
        if (isLocked
            && (currentFragment as? MainFragment)?.isKidsShown() != true
        ) {
            showFragment(KidsSectionFragment.meta.tag)
        }
        navigator.blockScreen = isLocked
    }

    fun setupBottomBar(fragment: Fragment?) {
        // The bar is hidden for null or for any fragment that is not a BaseIndexFragment with
        // isBottomBarEnabled.
        binding.bottomBar.visible((fragment as? BaseIndexFragment<*>)?.isBottomBarEnabled ?: false)
    }

    override fun showLoginInput(dialog: LoginInputDialogFragment) {
        navigator.pushFullscreenDialog(dialog, "login_input")
    }

    /**
     * observeNotNull skips null values. Note that the watch icon logic is inverted:
     * liveOfflineWatched true shows the plain icon and false shows the notification one, while an
     * unread offers count above 0 marks the profile icon.
     */
    fun setupObservers() {
        observeNotNull(viewModel.unreadPersonalOffersCount) {
            val icon =
                if (it > 0) R.drawable.ic_menu_profile_notification else R.drawable.ic_menu_profile
            binding.bottomBar.menu.findItem(R.id.nav_profile).setIcon(icon)
        }
        observeNotNull(viewModel.deauthEvent) {
            navigator.clearStack(IndexNavigator.BottomMenu.INDEX_PROFILE)
        }
        observeNotNull(viewModel.parentalLock, ::onParentalLock)
        observeNotNull(viewModel.liveOfflineWatched) {
            val icon =
                if (it) R.drawable.ic_menu_watch else R.drawable.ic_menu_watch_notification
            binding.bottomBar.menu.findItem(R.id.nav_watch).setIcon(icon)
        }

        observeNotNull(viewModel.liveShowTariffOnboarding) {
            dialogManager.showDialog(OnboardingTariffFragment.newInstance(), "OnboardingTariffFragment")
        }

        // Applies only on the lock-auth screen: a guest is sent to the profile tab with the bar
        // hidden, and anyone else goes to home with the bar shown.
        observeNotNull(viewModel.liveIsGuest) { isUnauthorized ->
            if (viewModel.isLockAuthScreen()) {
                navigator.switchTab(if (isUnauthorized) IndexNavigator.BottomMenu.INDEX_PROFILE else IndexNavigator.BottomMenu.INDEX_HOME)
                binding.bottomBar.visible(!isUnauthorized)
            }
        }

    }

    /**
     * Compares only runtime classes and not arguments, so two details fragments for different
     * content count as the same; a null old fragment gives false.
     */
    fun shouldReplace(oldFragment: Fragment?, newFragment: Fragment): Boolean {
        return oldFragment != null && oldFragment::class == newFragment::class
    }

    /**
     * Closes both the dialog manager's container dialog and the navigator's full-screen dialogs
     * before a new screen opens.
     */
    fun closeDialogs() {
        dialogManager.dismissContainerDialog()
        navigator.dismissFullscreenDialogs()
    }

    /**
     * Reads the extras set by buildIntent and buildAuthIntent. The link is removed from the intent
     * before use so the same intent cannot open it again. The login input is posted so it opens
     * after onCreate returns.
     */
    fun handleOnboardingDeeplink() {
        val deepLink = intent.getStringExtra(DEEPLINK)
        // Login is needed only when the action is ACTION_AUTH and an AUTH_TYPE extra is present;
        // the link alone never triggers login.
        val needLogin = intent.action == ACTION_AUTH && intent.hasExtra(AUTH_TYPE)
        when {
            needLogin -> {
                when {
                    !deepLink.isNullOrEmpty() -> {
                        intent.removeExtra(DEEPLINK)
                        uiThreadHandler.post {
                            navigationController.openLoginInput(GAHelper.LoginContext.Intro, deepLink)
                        }
                    }

                    else -> {
                        uiThreadHandler.post {
                            navigationController.openLoginInput(GAHelper.LoginContext.Intro)
                        }
                    }
                }
            }

            !deepLink.isNullOrEmpty() -> {
                intent.removeExtra(DEEPLINK)
                // Without login, the link is opened directly through DeepLinkHelper.
                DeepLinkHelper.convertAndOpenDeepLinkAsync(deepLink)
            }
        }
    }

    /**
     * Returns true only when the dialog was pushed. When coarse location is already granted, or
     * the view model does not ask for the popup, it returns false and the caller checks the rate
     * popup itself.
     */
    fun showLocationPermissionDialogIfNeed(): Boolean {
        if (RuntimePermissionsUtils.checkPermissionPossession(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false
        }
        if (viewModel.needShowLocationPermissionPopup) {

            // Runs when the dialog finishes: the rate popup check is repeated with 5, and delayed
            // notifications are checked on a later main-thread turn.
            val dialog = DialogFactory.supportLocationDialogBuilder(this) {

                viewModel.checkShowRateApplicationPopup(5)
                uiThreadHandler.post {
                    checkDelayedNotifications()
                }

            }
            navigator.pushDialog(dialog)
            return true
        }
        return false
    }

    /**
     * Intent keys and actions shared by the builders below and by onNewIntent and
     * handleOnboardingDeeplink.
     */
    companion object {
        private const val DEEPLINK = "deeplink_onboarding"
        private const val ACTION_AUTH = "action_auth"
        private const val ACTION_CLOSE = "action_close"
        private const val SHORTCUT_ACTION = "com.galvarix.megafon.action.SHORTCUT"
        private const val AUTH_TYPE = "auth_type"
        private const val FRAGMENT_META = "fragmentMeta"
        private const val FRAGMENT_ARGS = "fragmentArgs"
        private const val FRAGMENT_FILTER_ARGS = "filterParams"
        private const val FRAGMENT_REFERRER_ARGS = "referer"
        const val OFFLINE_MODE = "offline_mode"
        const val FRAGMENT_META_TAG = "fragmentMetaTag"

        @JvmStatic
        fun buildIntent(context: Context): Intent = Intent(context, IndexActivity::class.java)

        /**
         * The link is stored under DEEPLINK, which only handleOnboardingDeeplink reads, and only
         * on a fresh start.
         */
        fun buildIntent(context: Context, deepLink: String?) =
            buildIntent(context).apply {
                putExtra(DEEPLINK, deepLink)

            }

        /**
         * Sets ACTION_AUTH and AUTH_TYPE, so handleOnboardingDeeplink opens the login input and
         * forwards the optional link to it.
         */
        fun buildAuthIntent(
            context: Context,
            authType: AuthType?,
            deepLink: String? = null
        ): Intent {
            return buildIntent(context).apply { action = ACTION_AUTH }.apply {
                putExtra(AUTH_TYPE, authType)
                putExtra(DEEPLINK, deepLink)
            }
        }

        @JvmStatic
        fun buildFragmentIntent(context: Context, meta: FragmentMeta): Intent {
            return Intent(context, IndexActivity::class.java).apply {
                putExtra(FRAGMENT_META, meta)
            }
        }

        @JvmStatic
        fun buildFragmentIntentWithBundle(
            context: Context, bundle: Bundle, meta: FragmentMeta
        ): Intent {
            // The bundle is stored under FRAGMENT_ARGS, which showFragment receives as args; tags
            // such as ContentDetailsIndexFragment's open nothing without it.
            return buildFragmentIntent(context, meta)
                .apply { addFragmentArgsExtra(this, bundle) }
        }

        @JvmStatic
        fun addFragmentArgsExtra(intent: Intent, args: Bundle): Intent {
            return intent.putExtra(FRAGMENT_ARGS, args)
        }

        @JvmStatic
        fun addFilterArgsExtra(intent: Intent, queryParams: String?): Intent {
            return intent.putExtra(FRAGMENT_FILTER_ARGS, queryParams)
        }

        @JvmStatic
        fun addReferrerArgsExtra(intent: Intent, args: Bundle?): Intent {
            return intent.putExtra(FRAGMENT_REFERRER_ARGS, args)
        }

        @JvmStatic
        fun buildCloseIntent(context: Context): Intent =
            buildIntent(context).apply { action = ACTION_CLOSE }

        @JvmStatic
        fun buildOfflineModeIntent(context: Context): Intent {
            return buildIntent(context).apply {
                putExtra(OFFLINE_MODE, true)
                // NEW_TASK with CLEAR_TASK starts the activity in a fresh task, so a new instance
                // reads OFFLINE_MODE into its lazy offlineMode.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

    }
}
