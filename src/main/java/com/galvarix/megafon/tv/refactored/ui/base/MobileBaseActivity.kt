/*
 * Base activity for the mobile screens that implements the app-wide navigation interface and ties
 * it to services bound to the lifecycle. Navigation calls either start activities from intents
 * built elsewhere or show dialogs through the inherited dialogManager. Playback requests go to
 * MobileBaseViewModel, and its LiveData results, observed in onCreate, become the player screen,
 * popups or error dialogs. Between onResume and onPause it watches connectivity, the
 * rate-application trigger and notifications; between onStart and onStop it listens on the event
 * bus for user type changes, notifications, unhandled API errors and deep links. Deep links pass
 * an asynchronous check behind a progress dialog, and queued notifications are shown one at a
 * time, only when some screen accepts their target path.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.AppUnavailableActivity
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.app.dialogs.ErrorDialog
import com.galvarix.megafon.tv.app.dialogs.popup_dialog.GeneralPopupDialog
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.misc.deep_links.CollectionDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkChecker
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkEvent
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget
import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.model.data_manager.NotificationsManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.model.entity.dialogs.Notification
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.model.isYotaPhonePayment
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.reset.PasswordResetDialogFragment
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity
import com.galvarix.megafon.tv.refactored.ui.details.collection.VerticalCollectionDetailsActivity
import com.galvarix.megafon.tv.refactored.ui.details.meta.MetaInfoDialogFragment
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo
import com.galvarix.megafon.tv.refactored.ui.details.packages.list.PackageContentListDialog
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivity
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderFragment
import com.galvarix.megafon.tv.refactored.ui.rate.RateApplicationDialog
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.rest.bmp.UnhandledApiErrorEvent
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ConnectivityHelper
import com.galvarix.megafon.tv.utils.LogShareHelper
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils
import com.squareup.otto.Subscribe
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Subclasses can adjust behaviour through the open hooks canShowNotification,
 * isNotificationTargetScreen, showLoginInput, openFullScreenDialog and onContainerDialogDismissed;
 * navigation, playback and lifecycle wiring stay in this class.
 */
abstract class MobileBaseActivity : ChromecastActivity(), INavigationController {

    @Suppress("LeakingThis")
    private val viewModel: MobileBaseViewModel by viewModel()
    /**
     * Resolved from Koin on first use with no synchronization; its only use here is in
     * ConnectivityChangeReceiver.onReceive, which runs on the main thread for a receiver
     * registered without a handler.
     */
    private val offlineInteractor by lazy(NONE) { getKoin().get<OfflineInteractor>() }
    private val drmInteractor by lazy(NONE) { getKoin().get<DrmInteractor>() }

    /**
     * Holds the rate-dialog subscription made in each onResume; onPause disposes it, so only one
     * subscription is active per resumed period.
     */
    private var launchApplicationManagerDisposable: Disposable? = null

    /**
     * Registered in onResume and unregistered in onPause, so connectivity broadcasts are handled
     * only while the activity is resumed.
     */
    private val connectivityReceiver = ConnectivityChangeReceiver()
    /**
     * Registered only when the player is opened in log sharing mode, and it unregisters itself
     * after the first broadcast it receives.
     */
    private val playerLogShareReceiver = PlayerLogShareReceiver()
    /**
     * Registered on the event bus in onStart and unregistered in onStop, so bus events reach this
     * activity only while it is started.
     */
    private val baseEventsSubscriber = GlobalEventsSubscriber()
    /**
     * Shared by onResume (200 ms delay) and ConnectivityChangeReceiver (3.5 s delay) to schedule
     * networkUnavailableAction; onPause and a reconnect broadcast remove it.
     */
    private var networkUnavailableHandler = Handler()
    // Same instance is used for posting and removing, so pending callbacks can be cancelled
    private var networkUnavailableAction = Runnable { showNetworkUnavailableScreen() }
    /**
     * Guards showNetworkUnavailableScreen so the offline screen is started at most once per
     * resumed period; onPause resets it.
     */
    private var networkUnavailableScreenShown = false
    /**
     * True from the moment the rate dialog is requested until its dismiss callback runs; other
     * classes can read it but only this class writes it.
     */
    var displayingRateApplicationDialog = false
        private set

    /**
     * The notification currently on screen. While it is non-null, checkDelayedNotifications shows
     * nothing new; showNextNotification overwrites it, including with null when nothing is
     * eligible.
     */
    protected var notificationInProgress: Notification? = null

    // Whether notifications check is resumed together with the activity
    private var shouldCheckNotifications = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogManager.apply {
            // Dismissing any container dialog re-runs the notification check through the
            // overridable hook, while dismissing a notification calls showNextNotification
            // directly, skipping the notificationInProgress test so the next queued notification
            // follows at once.
            defaultFunctionDialogDismissListener = BaseDialogFragment.OnDismissListener { onContainerDialogDismissed() }
            defaultNotificationDismissListener = BaseDialogFragment.OnDismissListener { showNextNotification() }
        }

        // Offline playback while a cast session is connected first shows a warning; the player
        // opens only from its confirm action, and the empty cancel lambda leaves the player
        // closed.
        observeNotNull(viewModel.getLivePlayerOpenData()) { data ->
            if (isCastConnected && data.playbackData?.isOffline == true) {
                DialogFactory.showChromecastWarningAlert(
                    this,
                    { openPlayer(data) },
                    {})
            } else {
                openPlayer(data)
            }
        }
        // Popups from the view model are shown without an apply action, unlike pending popups
        // below.
        observeNotNull(viewModel.getLivePopup()) { data ->
            showPlaybackPopup(data.popup, data.isTrailer)
        }
        observeNotNull(viewModel.getLivePendingPlaybackPopup()) { data ->
            // Check the stream again once the popup action is applied
            showPlaybackPopup(data.popup, data.isTrailer) { viewModel.checkStream() }
        }
        // Stream errors go to the dialog manager, which decides how to present them.
        observeNotNull(viewModel.getLiveStreamError()) { errData ->
            dialogManager.showError(this, errData)
        }
        observeNotNull(viewModel.getLivePlaybackForbiddenError()) {
            // A fixed tag is used for the forbidden-playback alert.
            dialogManager.showDialog(DialogFactory.playbackForbiddenAlertDialog(this, null), "playback_forbidden")
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; registering twice on an Otto bus throws, so the
        // two calls must stay on matching lifecycle callbacks.
        EventBusProvider.getInstance().register(baseEventsSubscriber)
    }

    override fun onResume() {
        super.onResume()

        // Seeds the receiver with the current Wi-Fi state, so a later broadcast triggers a traffic
        // check only when the Wi-Fi state differs from this snapshot.
        connectivityReceiver.wifiConnected = ConnectivityHelper.isConnectedWifi(this)
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Offline mode suppresses the screen; the 200 ms delay lets onPause cancel it if the
        // activity leaves quickly.
        if (!ConnectivityHelper.isConnected(this) && !isOfflineMode) {
            networkUnavailableHandler.postDelayed(networkUnavailableAction, 200L)
        }
        DeviceTrafficChecker.start()

        // Each emission of the rate-dialog trigger calls checkShowRateApplicationPopup; the
        // subscription lives until onPause.
        launchApplicationManagerDisposable = LaunchApplicationManager.get().showRateApplicationDialog.subscribe { this.checkShowRateApplicationPopup() }

        // Skipped when pauseNotificationsCheck was called, so a screen that paused checking keeps
        // it paused across resumes.
        if (shouldCheckNotifications) {
            NotificationsManager.get().resumeNotificationsCheck()
        }
        // Posted rather than called directly, so the notification check runs after onResume has
        // returned.
        uiThreadHandler.post { checkDelayedNotifications() }
    }

    override fun onPause() {
        super.onPause()
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver)
        // Cancels a pending offline screen, and the flag reset lets the next resume show it again.
        networkUnavailableHandler.removeCallbacks(networkUnavailableAction)
        networkUnavailableScreenShown = false
        DeviceTrafficChecker.stop()
        // Paused unconditionally, whatever shouldCheckNotifications holds.
        NotificationsManager.get().pauseNotificationsCheck()
        launchApplicationManagerDisposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.getInstance().unregister(baseEventsSubscriber)
    }

    override fun onBackPressed() {
        Timber.tag(tag).d("[onBackPressed]")
        // A container dialog gets the back press first; the default behaviour runs only when the
        // left side evaluates to null, which includes the case of no container dialog.
        dialogManager.findContainerDialog()?.processBackButton() ?: super.onBackPressed()
    }

    override fun openCollection(
        collectionAlias: String,
        referrerScreen: String,
        actionContext: ActionContext,
        searchKind: String?,
        searchQuery: String?
    ) {
        // The collection screen is opened from an intent built by the target activity; the search
        // arguments may be null.
        startActivity(
            VerticalCollectionDetailsActivity.buildIntent(
                this,
                collectionAlias,
                referrerScreen,
                actionContext,
                searchKind,
                searchQuery
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button is treated as back, so it also goes through container dialog
        // handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun checkAndOpenDeepLink(linkUri: String) {
        // Checked before anything is dismissed or shown, so a call while paused leaves the screen
        // untouched.
        if (isActivityPaused) {
            // Deep links are not handled while the activity is paused
            return
        }

        // Any open container dialog is closed before the progress dialog appears.
        dialogManager.dismissContainerDialog()

        var finalLinkUri = linkUri

        // While parental control is locked, every link except a collection with referrer "kids" is
        // replaced by the parental-control redirect; a link that does not parse as a collection
        // gives null, which is not "kids", so it is redirected too.
        if (ParentalControlManager.get().isLocked
            && (DeepLinkParser.parseLink(linkUri) as? CollectionDetailsDeepLink)?.referrerScreen != "kids"
        ) {
            // Redirect to parental control unless the link is a kids collection
            finalLinkUri = DeepLinkHelper.buildParentalControlRedirectLink()
        }

        // The progress dialog is dismissed in both callbacks, and only if it is still added.
        val progressDialog = DeepLinkHelper.buildCheckProgressDialog(this)
        dialogManager.showDialog(progressDialog, "progress")

        // The check runs asynchronously; each result is acted on only while the activity is at
        // least STARTED, and UI work is posted to uiThreadHandler.
        DeepLinkChecker.withContext(this).checkLink(
            finalLinkUri,
            object : DeepLinkChecker.CheckResultCallbacks {
                override fun onCheckPassed(link: String) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        uiThreadHandler.post {
                            if (progressDialog.isAdded) {
                                progressDialog.dismissAllowingStateLoss()
                            }
                            // Opening happens after the progress dialog is dismissed, in the same
                            // posted block, so the progress dialog is gone before the link's
                            // screen starts.
                            openDeepLinkSync(link)
                        }
                    }
                }

                override fun onCheckFailed(link: String) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        uiThreadHandler.post {
                            if (progressDialog.isAdded) {
                                progressDialog.dismissAllowingStateLoss()
                            }
                        }

                        // Parses the link that was checked, which may be the parental-control
                        // redirect rather than the caller's original link.
                        val deepLink = DeepLinkParser.parseLink(link)
                        val isProgramme = (deepLink as? ContentDetailsDeepLink)?.content?.kind == ContentKind.Programme

                        // A failed programme link falls back to its channel, re-entering
                        // checkAndOpenDeepLink with a new progress dialog and a new check, while
                        // any other failure shows an error dialog.
                        if (isProgramme) {
                            uiThreadHandler.post {
                                val channelDeepLink =
                                    DeepLinkHelper.buildChannelDeepLink((deepLink as ContentDetailsDeepLink).channelId)
                                checkAndOpenDeepLink(channelDeepLink)
                            }
                        } else {
                            val checkFailedDialog = DeepLinkHelper.buildCheckFailedDialog(link)
                            dialogManager.showDialog(checkFailedDialog, "check_error")
                        }
                    }
                }
            })
    }

    override fun openDeepLinkSync(linkUri: String) {
        // A link the parser cannot read yields null and is ignored.
        DeepLinkParser.parseLink(linkUri)?.let { openDeepLink(it) }
    }

    override fun openContentDetails(id: String, kind: ContentKind, actionContext: ActionContext) {
        // A request code of -1 means the screen is started without expecting a result.
        openContentDetails(id, kind, actionContext, -1)
    }

    override fun openContentDetails(
        id: String,
        kind: ContentKind,
        actionContext: ActionContext,
        requestCode: Int
    ) {
        // Films open even without a network; every other kind goes through checkNetwork, which
        // shows the offline screen and returns false when offline.
        if (kind == ContentKind.Film || checkNetwork()) {
            val intent = ContentDetailsActivity.buildIntent(this, id, kind, actionContext)
            if (requestCode == -1) {
                startActivity(intent)
            } else {
                startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun openSeriesDeepLink(link: ContentDetailsDeepLink) {
        // The series entry points start their screens only when checkNetwork finds the device
        // online.
        checkNetwork {
            startActivity(ContentDetailsActivity.buildSeriesDeepLinkIntent(this, link))
        }
    }

    override fun openSeries(series: Series, season: Season, episode: Episode?, actionContext: ActionContext) {
        checkNetwork {
            startActivity(ContentDetailsActivity.buildSeriesIntent(this, series, season, episode, actionContext))
        }
    }

    override fun openSeriesAutoPlay(series: Series, season: Season, episode: Episode, actionContext: ActionContext) {
        checkNetwork {
            startActivity(ContentDetailsActivity.buildEpisodeAutoPlayIntent(this, series, season, episode, actionContext))
        }
    }

    override fun openPackageContentList(
        packageId: String,
        packageName: String,
        packageContentKind: ContentKind,
        actionContext: ActionContext
    ) {
        // The package's content is listed in a dialog rather than a new activity.
        val contentListDialog =
            PackageContentListDialog.newInstance(packageId, packageName, packageContentKind, actionContext)
        dialogManager.showDialog(contentListDialog, "package_content_list")
    }

    override fun startMoviePlayback(movie: Movie, showParentalRating: Boolean) {
        // Online movies pass a null asset id; the offline path below passes the downloaded asset's
        // id.
        startOnlinePlayback(
            ContentLoadData.Movie(movie.id, movie.parentalRatingString, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie(movie.name), null),
            showParentalRating
        )
    }

    override fun startOfflineMoviePlayback(offline: MovieWithAsset) {
        // Offline playback needs both storage permissions; if either is missing from the granted
        // set, nothing happens.
        RuntimePermissionsUtils.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            getString(R.string.permissions_dialog_storage)
        ) { granted ->
            if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                 // The offline movie entity supplies parentalRating, where online playback uses
                 // parentalRatingString.
                 val contentData =  ContentLoadData.Movie(
                     offline.movie.id,
                     offline.movie.parentalRating,
                     StreamLoadReason.INITIAL,
                     PlaybackAnalyticsData.OfflineMovie(offline.movie.name),
                     offline.asset.id
                 )
                 viewModel.loadOfflinePlaybackData(
                     offline.asset,
                     contentData
                 )
            }
        }
    }

    override fun startOfflineEpisodePlayback(offline: EpisodeWithAsset, parentalRating: String?) {
        RuntimePermissionsUtils.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            getString(R.string.permissions_dialog_storage)
        ) { granted ->
            if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The episode's rating comes from the caller, and its analytics label comes from
                // the downloaded asset.
                viewModel.loadOfflinePlaybackData(
                    offline.asset,
                    ContentLoadData.Series(
                        offline.episode.id,
                        offline.episode.seriesId,
                        parentalRating,
                        StreamLoadReason.INITIAL,
                        PlaybackAnalyticsData.OfflineEpisode(offline.asset.analyticsLabel)
                    )
                )
            }
        }
    }

    override fun startTrailerPlayback(
        displayContent: BaseContent,
        trailerContent: BaseContent,
        loadReason: StreamLoadReason
    ) {
        // Only the trailer's id is taken from trailerContent; rating, analytics name, title and
        // poster come from displayContent, and the parental rating screen is never requested.
        startOnlinePlayback(
            ContentLoadData.PreviewVideo.Trailer(
                trailerContent.id,
                displayContent.parentalRatingString,
                loadReason,
                PlaybackAnalyticsData.Trailer(displayContent.name),
                displayContent.name,
                displayContent.posterImage
            ),
            false
        )
    }

    override fun startConnectionSmartPromo() {
        // The view model loads this data and delivers it through the same player-open LiveData as
        // other playback.
        viewModel.loadSmartTvPromoPlaybackData()
    }

    override fun startTrailersSausage(
        contentData: ContentLoadData.PreviewVideo.TrailerSausage,
        playbackData: PlaybackData
    ) {
        viewModel.loadTrailersSausagePlaybackData(contentData, playbackData)
    }

    override fun startSeriesPlayback(
        series: Series,
        season: Season,
        selectedEpisode: Episode,
        showParentalRating: Boolean
    ) {
        startOnlinePlayback(
            ContentLoadData.Series(
                selectedEpisode.id,
                series.id,
                series.parentalRatingString,
                StreamLoadReason.INITIAL,
                PlaybackAnalyticsData.Series.from(series, season, selectedEpisode)
            ),
            showParentalRating
        )
    }

    override fun startProgramPlayback(
        channel: Channel,
        program: Program?,
        ownership: Ownership?,
        showParentalRating: Boolean
    ) {
        when {
            // A suspended ownership shows an alert instead of starting playback.
            ownership != null && ownership.isSuspended -> {
                dialogManager.showDialog(
                    DialogFactory.watchSuspendedContentAlert(
                        this,
                        ownership.isFromTariffBundle,
                        ownership.isYotaPhonePayment,
                        ContentKind.Programme
                    ),
                    "finBlock"
                )
            }

            else -> {
                // Only a recorded programme that is not live plays by its own id with analytics.
                // For example, a live programme, or a null one, gives Pair(null, null) and the
                // channel stream plays.
                val (programId, playbackAnalyticsData) = if (program != null && program.isRecorded && program.state != Program.ProgramState.LIVE) {
                    Pair(
                        program.id,
                        PlaybackAnalyticsData.Channel.from(channel, program)
                    )
                } else {
                    Pair(null, null)
                }
                startOnlinePlayback(
                    ContentLoadData.Program(
                        programId,
                        channel.id,
                        program?.parentalRatingString ?: channel.parentalRatingString,
                        StreamLoadReason.INITIAL,
                        playbackAnalyticsData
                    ),
                    showParentalRating
                )
            }
        }
    }

    override fun startOnlinePlayback(
        playerContentLoadData: ContentLoadData,
        showParentalRating: Boolean
    ) {
        // All online playback paths end here; the result comes back through the
        // getLivePlayerOpenData observer set in onCreate.
        viewModel.loadPlaybackData(playerContentLoadData, showParentalRating)
    }

    override fun showUnhandledError(error: BmpApiError) {
        // The lookup of an existing error dialog and the showing of a new one run under one lock,
        // so concurrent calls here do not interleave.
        synchronized("APIError") {
            // Error code 401500 opens the app-update screen and errorClass 503 opens the
            // technical-works screen; both finish this activity. Any other error is added to an
            // existing dialog tagged APIError, or a new one is shown.
            if (error.code == 401500) {
                showAppVersionExpiredDisclaimer()
            } else if (error.errorClass == 503) {
                showTechnicalWorksScreen()
            } else {
                (supportFragmentManager.findFragmentByTag("APIError") as? ErrorDialog)?.addError(error)
                    ?: dialogManager.showDialog(ErrorDialog.newInstance(error), "APIError")
            }
        }
    }

    override fun onUserTypeChanged(event: UserTypeChangedEvent) {
        super.onUserTypeChanged(event)
        // Only logins are handled; any other user-type change does nothing beyond the superclass.
        if (event.isLoggedIn) {
            event.authContext?.let { authContext ->
                authContext.redirectLink?.takeIf { DeepLinkHelper.isNotEmptyLink(it) }?.let { link ->
                    // Open the link saved in the auth context
                    checkAndOpenDeepLink(link)
                }

                with(authContext.devicesRemain.toInt()) {
                    // The alert appears when five or fewer devices remain, e.g. devicesRemain 3
                    // shows the alert with 3; the alert takes the count of authorized devices.
                    if (this <= 5) {
                        // The alert receives 12 minus the remaining count: devicesRemain 5 passes
                        // 7, and 0 passes 12.
                        val confirmation = DialogFactory.makeDeviceLimitAlert(
                            this@MobileBaseActivity,
                            12 - this
                        ) {
                            AppUtils.openUrl(this@MobileBaseActivity, getString(R.string.limit_link))
                        }
                        dialogManager.showDialog(confirmation, "device_limit")
                    }
                }
            }
        }
    }

    /**
     * Overrides that skip the super call drop this notification check after container dialogs
     * close.
     */
    open fun onContainerDialogDismissed() {
        checkDelayedNotifications()
    }

    override fun openLoginInput() {
        // The cast selects the nullable LoginContext overload; a null context gives fromCard
        // false.
        openLoginInput(null as GAHelper.LoginContext?)
    }

    override fun openLoginInput(fromCard: Boolean?) {
        // The login context is cleared, and fromCard is passed through unchanged, including null.
        GAHelper.get().setLoginContext(null)
        showLoginInput(LoginInputDialogFragment.newInstance(fromCard = fromCard))
    }

    override fun openLoginInput(loginContext: GAHelper.LoginContext, onboardingDeeplink: String) {
        GAHelper.get().setLoginContext(loginContext)
        // The onboarding deep link travels in the dialog's arguments; fromCard is true only for
        // the Card context.
        showLoginInput(LoginInputDialogFragment.newInstance(
            args = LoginInputDialogFragment.Arguments(onboardingDeeplink = onboardingDeeplink),
            fromCard = loginContext == GAHelper.LoginContext.Card
        ))
    }

    override fun openLoginInput(loginContext: GAHelper.LoginContext?) {
        GAHelper.get().setLoginContext(loginContext)
        showLoginInput(LoginInputDialogFragment.newInstance(fromCard = loginContext == GAHelper.LoginContext.Card))
    }

    override fun openPasswordReset() {
        val msisdn = UserProfileManager.get().getHousehold().msisdn
        // A password reset needs a user who is not a pure guest and a non-empty MSISDN; otherwise
        // login input opens with no context.
        if (UserProfileManager.get().userType != UserType.PURE_GUEST && !msisdn.isNullOrEmpty()) {
            dialogManager.showDialog(
                PasswordResetDialogFragment.newInstance(msisdn),
                "password_input_reset"
            )
        } else {
            openLoginInput()
        }
    }

    override fun openTariffList() {
        // The tariff list is hosted inside a container dialog.
        dialogManager.showFragmentInDialog(ProfileLoaderFragment.tariffListInstance(null))
    }

    override fun openMetaInfo(metaInfo: FullMetaInfo) {
        dialogManager.showDialog(MetaInfoDialogFragment.newInstance(metaInfo), "tag_meta_info")
    }

    open fun openFullScreenDialog(fragment: DialogFragment, tag: String?) {
        // The tag defaults to the dialog class's simple name. A fragment already under that tag is
        // removed first, so at most one instance stays; its removal is committed before show adds
        // the new one, so the two transactions run in that order.
        val fragmentTag = tag ?: fragment::class.java.simpleName
        supportFragmentManager.findFragmentByTag(fragmentTag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        fragment.show(supportFragmentManager, fragmentTag)
    }

    private inner class GlobalEventsSubscriber {
        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            // The activity reacts first; for a guest session, the mobile one-shot events are then
            // reset.
            this@MobileBaseActivity.onUserTypeChanged(event)
            when {
                event.isGuestSession -> {
                    OneShotEventMobile.resetEventsOnLogout()
                }
            }
        }

        @Subscribe
        fun onNotificationsReceived(event: NotificationsManager.NotificationsReceivedEvent) {
            // New notifications trigger a check, which does nothing while one is already in
            // progress.
            checkDelayedNotifications()
        }

        @Subscribe
        fun onUnhandledApiError(errorEvent: UnhandledApiErrorEvent) {
            this@MobileBaseActivity.onUnhandledApiError(errorEvent)
        }

        @Subscribe
        fun onDeepLinkReceived(event: DeepLinkEvent) {
            Timber.tag(tag).d("[onDeepLinkReceived] ${event.deepLinkUri}")
            // Wait for the activity to resume before handling the link
            if (this@MobileBaseActivity.isActivityPaused) {
                // After 300 ms, checkAndOpenDeepLink runs once; if the activity is still paused
                // then, it returns without handling the link.
                uiThreadHandler.postDelayed({ this@MobileBaseActivity.checkAndOpenDeepLink(event.deepLinkUri) }, 300)
            } else {
                this@MobileBaseActivity.checkAndOpenDeepLink(event.deepLinkUri)
            }
        }
    }

    private fun onUnhandledApiError(e: UnhandledApiErrorEvent) {
        showUnhandledError(e.error)
    }

    /**
     * Exposes this activity as its navigation interface.
     */
    val navigationController: INavigationController
        get() = this

    fun pauseNotificationsCheck() {
        // Clearing the flag keeps onResume from restarting checks until resumeNotificationsCheck
        // is called.
        shouldCheckNotifications = false
        NotificationsManager.get().pauseNotificationsCheck()
    }

    fun resumeNotificationsCheck() {
        shouldCheckNotifications = true
        // Only start checking while the activity is resumed
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            NotificationsManager.get().resumeNotificationsCheck()
        }
    }

    fun onNotificationScreenChanged() {
        checkDelayedNotifications()
    }

    protected fun checkDelayedNotifications() {
        // Shows the next notification only when none is in progress.
        if (notificationInProgress == null) {
            showNextNotification()
        }
    }

    private fun checkShowRateApplicationPopup() {
        val dialogTags = setOf(
            "purchase_fragment",
            "payment_method_chooser",
            "transaction_confirmation",
            "promo_code_input",
            "personal_offer"
        )

        // Do not show rate application popup when another dialog is shown at the same time.
        if (dialogTags.any { dialogManager.containFragment(it) }) {
            return
        }

        // The event is marked as occurred before the dialog is shown.
        OneShotEvent.RateApplicationPopupShown.setOccurred()

        displayingRateApplicationDialog = true
        // The dismiss callback clears the flag and posts a notification check, so a queued
        // notification can appear once the rate dialog closes.
        dialogManager.showDialog(RateApplicationDialog.newInstance(), "rate_application") {
            displayingRateApplicationDialog = false
            uiThreadHandler.post { checkDelayedNotifications() }
        }
    }

    private fun showNextNotification() {
        // While parental control is locked, no notification is shown, and notificationInProgress
        // keeps its value.
        if (ParentalControlManager.get().isLocked) {
            return
        }
        // Takes the first queued notification whose target accepts it, removing only that one;
        // rejected notifications stay queued for later checks. Removal goes through the iterator,
        // so the returned collection must be mutable.
        val notification = NotificationsManager.get().getNotifications().run {
            val iter = iterator()
            while (iter.hasNext()) {
                val ntf = iter.next()
                if (canShowNotification(ntf)) {
                    iter.remove()
                    return@run ntf
                }
            }
            null
        }
        // Null when nothing is eligible, which lets the next checkDelayedNotifications try again.
        notificationInProgress = notification

        if (notification != null) {
            dialogManager.showNotification(notification, true)
        }
    }

    /**
     * Looks through the added fragments for a NotificationTarget that handles
     * the notification path, dialog targets first.
     * @return true if notification is ready to be shown.
     */
    protected open fun canShowNotification(notification: Notification): Boolean {
        // A notification with an empty target path can always be shown.
        return if (DeepLinkHelper.isEmptyLink(notification.targetScreenPath)) {
            true
        } else {
            Timber.tag(tag).d("[findNotificationTarget] searching target for path: ${notification.targetScreenPath}")
            val path = DeepLinkParser.parseLink(notification.targetScreenPath)
            var packageTestPassed = true

            // search dialog targets first, then all targets
            var findResult = findNotificationTarget(path, true)
            if (findResult == NotificationTargetSearchResult.NoTargets) {
                findResult = findNotificationTarget(path, false)
            }

            // In short: a target that accepts gives true, targets that all reject give false, and
            // no targets at all leave the decision to isNotificationTargetScreen.
            if (findResult == NotificationTargetSearchResult.NoTargets) {
                // no targets at all: the activity itself decides
                packageTestPassed = isNotificationTargetScreen(path)
            } else if (findResult != NotificationTargetSearchResult.TargetFound) {
                // targets exist, but none of them accepts the path
                packageTestPassed = false
            }

            packageTestPassed
        }
    }

    protected open fun isNotificationTargetScreen(notificationPath: DeepLink): Boolean {
        // The default is false, so without a NotificationTarget fragment, a notification with a
        // path waits until a subclass accepts it.
        return false
    }

    protected open fun showLoginInput(dialog: LoginInputDialogFragment) {
        // Open so subclasses can present login input differently; the default uses the
        // "login_input" tag.
        dialogManager.showDialog(dialog, "login_input")
    }

    protected fun startDeepLinkIntent(intent: Intent?) {
        // A null intent is ignored; FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is
        // already on top instead of stacking another copy.
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(it)
        }
    }
    private fun openPlayer(data: MobileBaseViewModel.PlayerOpenData) {
        // In log sharing mode, the log dump starts and the completion receiver is registered
        // before the player launches, so the share fires after this playback ends.
        if (Config.LOG_SHARING_MODE) {
            LogShareHelper.startLogDump()
            playerLogShareReceiver.register(this)
        }

        startActivity(
            PlayerActivity.getIntent(
                this,
                data.contentLoadData,
                data.playbackData,
                data.valvoroData?.configData,
                data.stream,
                data.showParentalRating,
                data.useOfflineExo
            )
        )
    }

    fun showPlaybackPopup(
        popup: Popup,
        isTrailer: Boolean,
        onApply: (() -> Unit)? = null
    ) {
        // The popup's apply action is passed to the dialog, and the last argument is null.
        val dialog = DialogFactory.makeStreamPopupDialog(
                this,
                popup,
                onApply,
                null
            )

        (dialog as? GeneralPopupDialog)?.setAllowActionForGuest(isTrailer)

        dialogManager.showDialog(dialog, "playback_traffic_alert")
    }

    protected fun openDeepLink(link: DeepLink) {
        dialogManager.dismissContainerDialog()

        val userType = UserProfileManager.get().getUserType()
        // Only guests with an MSISDN must accept an offer before a link unavailable to them opens;
        // other user types open every link directly.
        if (userType == UserType.GUEST_WITH_MSISDN && !link.availableForUserType(userType)) {
            val acceptanceDialog = DialogFactory.makeOfferAcceptanceForDeepLinkDialog(this) {
                startDeepLinkIntent(DeepLinkHelper.buildLinkIntent(this, link))
            }
            dialogManager.showDialog(acceptanceDialog, "offer_acceptance_required")
        } else {
            startDeepLinkIntent(DeepLinkHelper.buildLinkIntent(this, link))
        }
    }

    protected fun checkNetwork(block: (() -> Unit)? = null): Boolean {
        // The block runs only when online; the return value tells callers whether it ran.
        if (!AppUtils.isOnline()) {
            showNetworkUnavailableScreen()
            return false
        }
        block?.invoke()
        return true
    }

    protected fun showNetworkUnavailableScreen() {
        // The flag keeps repeated offline events from stacking several offline screens.
        if (!networkUnavailableScreenShown) {
            networkUnavailableScreenShown = true
            startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.NETWORK_OFFLINE))
        }
    }

    private fun showAppVersionExpiredDisclaimer() {
        startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.APP_UPDATE))
        // Finishing removes this activity, so back navigation does not return to it.
        finish()
    }

    private fun showTechnicalWorksScreen() {
        startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.TECH_WORKS))
        finish()
    }

    /**
     * NoTargets means no candidate fragment exists, TargetNotFound means candidates exist but all
     * rejected the path, and TargetFound means one accepted it.
     */
    enum class NotificationTargetSearchResult {
        NoTargets, TargetFound, TargetNotFound
    }

    fun findNotificationTarget(notificationPath: DeepLink, dialogTargetsOnly: Boolean): NotificationTargetSearchResult {
        Timber.tag(tag).d("[findNotificationTarget] dialogsOnly: $dialogTargetsOnly")
        var targetFound= false
        // Only fragments in this activity's support fragment manager are scanned, not child
        // fragments; the first target that accepts the path ends the search.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is NotificationTarget && fragment.isAdded && (!dialogTargetsOnly || fragment.isVisibleAsDialog)) {
                targetFound = true
                Timber.tag(tag).d("[findNotificationTarget] testing target: $fragment")
                if (fragment.isNotificationTargetScreen(notificationPath)) {
                    Timber.tag(tag).d("[findNotificationTarget] target found!")
                    return NotificationTargetSearchResult.TargetFound
                }
            }
        }
        // targetFound tells whether any candidate was tested, which separates TargetNotFound from
        // NoTargets.
        return if (targetFound) {
            NotificationTargetSearchResult.TargetNotFound
        } else {
            NotificationTargetSearchResult.NoTargets
        }
    }

    /**
     * Shows the network unavailable screen after a delay when connectivity is lost,
     * rechecks traffic on WiFi changes and resumes offline downloads when connected.
     */
    @Suppress("DEPRECATION")
    inner class ConnectivityChangeReceiver : BroadcastReceiver() {
        /**
         * Last known Wi-Fi state, seeded in onResume and updated only on a connected broadcast
         * whose state differs.
         */
        var wifiConnected = false

        override fun onReceive(context: Context, intent: Intent) {
            val noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            // A loss schedules the offline screen after 3.5 s, and a later broadcast that is
            // online cancels it, so drops shorter than that show nothing; removeCallbacks also
            // clears any earlier pending posts of the same action.
            if ((noConnectivity || !AppUtils.isOnline()) && !isOfflineMode) {
                networkUnavailableHandler.postDelayed(networkUnavailableAction, 3_500L)
            } else {
                networkUnavailableHandler.removeCallbacks(networkUnavailableAction)
            }

            // While connected, a Wi-Fi state change triggers a traffic check, and offline
            // downloads are restarted on every connected broadcast.
            if (ConnectivityHelper.isConnected(context)) {
                val connectedWifi = ConnectivityHelper.isConnectedWifi(context)
                if (wifiConnected != connectedWifi) {
                    wifiConnected = connectedWifi
                    DeviceTrafficChecker.getInstance().performTrafficCheck(null)
                }

                offlineInteractor.startDownload()
            }
        }
    }

    inner class PlayerLogShareReceiver : BroadcastReceiver() {
        fun register(context: Context) {
            // The receiver is registered with LocalBroadcastManager, so it only hears in-process
            // broadcasts with this action string.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, IntentFilter("action.PlaybackCompleted"))
        }

        fun unregister(context: Context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (Config.LOG_SHARING_MODE) {
                val logShareLiveEvent = liveDataOf<Unit>()
                // The share goes through a LiveData observed with this activity as owner; the
                // observer removes itself after the first value, so the log is shared once per
                // broadcast.
                observe(logShareLiveEvent) {
                    LogShareHelper.shareLog(this@MobileBaseActivity, true)
                    logShareLiveEvent.removeObservers(this@MobileBaseActivity)
                }
                logShareLiveEvent.postValue(Unit)
            }
            // The receiver unregisters after each broadcast, even when log sharing is off;
            // openPlayer registers it again.
            unregister(context)
        }
    }

    companion object
}
