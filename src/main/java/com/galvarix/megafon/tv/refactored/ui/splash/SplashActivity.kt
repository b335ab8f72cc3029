/*
 * Runs the splash screen. On each resume it checks Google Play services, asks the view model for a
 * session, then either shows an onboarding fragment or opens the index screen, keeping the splash
 * up for a minimum time. LiveData from the view model drives every step: a session user type
 * triggers push-open analytics and an onboarding load, onboarding results or errors pick the
 * fragment, and API errors lead to unavailable screens or an error dialog. A connectivity
 * receiver, live only between onResume and onPause, schedules the offline screen after a delay
 * unless connectivity comes back. onPause clears both handlers, so no delayed navigation fires
 * while paused.
 */
package com.galvarix.megafon.tv.refactored.ui.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.databinding.DataBindingUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.SplashActivity as LauncherActivity
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.app.AppUnavailableActivity
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.app.dialogs.ErrorDialog
import com.galvarix.megafon.tv.databinding.ActivitySplashBinding
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.Onboarding
import com.galvarix.megafon.tv.model.entity.OnboardingBundleInfo
import com.galvarix.megafon.tv.refactored.data.repository.PushAnalytics
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.OnboardingCustomFragment
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.OnboardingDefaultFragment
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.OnboardingV2Fragment
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.NotificationsUtils
import java.net.HttpURLConnection
import kotlin.math.max
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Of the navigation paths here, only launchIndexAction calls finish(); the unavailable screens and
 * onboarding leave this activity on the back stack.
 */
abstract class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding

    private val viewModel: SplashActivityViewModel by viewModel()

    private val firebaseAnalytics: FirebaseAnalyticsCore by inject()
    private val pushAnalytics: PushAnalytics by inject()

    /**
     * Set in onResume and read by moveNext; while it is still 0 the computed delay is 0.
     */
    private var initializationStartTimestamp: Long = 0L

    /**
     * Counts taps on the hidden panel and resets on the fifth, so every fifth tap opens the
     * settings.
     */
    private var hiddenButtonHitCount = 0

    private var networkUnavailableHandler: Handler = Handler()
    /**
     * removeCallbacks matches this exact instance, so the field must keep the same object that was
     * posted for cancellation to work.
     */
    private var networkUnavailableRunnable: Runnable = Runnable { showNetworkUnavailableScreen() }

    companion object {
        /**
         * Both constants are in milliseconds.
         */
        const val MIN_INITIALIZATION_TIME = 1500L
        const val NETWORK_CHANGE_DELAY = 3500L
    }

    /**
     * Any data URI counts as a deep link, whatever its scheme.
     */
    private val isDeepLinkLaunch: Boolean
        get() = intent.data != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        setupDebugPanel()
        NotificationsUtils.createNotificationChannels(this)
        val strNotif = if (NotificationsUtils.areNotificationsEnabled(this)) "enabled" else "disabled"
        firebaseAnalytics.setUserProperty("notifications_permission", strNotif)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Reset on every resume, so coming back from a pause restarts the minimum display window.
        initializationStartTimestamp = System.currentTimeMillis()
        // When this returns false, nothing more happens until the next resume.
        if (checkPlayServices()) {
            viewModel.checkSession()
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(connectivityReceiver)
        // Drops every pending moveNext action, including a queued index launch; onResume calls
        // checkSession again.
        actionHandler.removeCallbacksAndMessages(null)
        networkUnavailableHandler.removeCallbacks(networkUnavailableRunnable)
    }

    private fun setupLayout() {
        binding.imageSpeedTest.gone(AppInstance.getFeatures().isYota)
        binding.textSplashDisclaimer.gone(AppInstance.getFeatures().isYota)
    }

    private fun setupViewModel() {
        observeNotNull(viewModel.liveApiError) { handleApiError(it) }
        // FirstLaunch is marked on the first user-type change and left set afterwards.
        observeNotNull(viewModel.liveUserTypeChanged) {
            onUserTypeChanged(it)
            if (!OneShotEvent.FirstLaunch.isOccurred()) {
                OneShotEvent.FirstLaunch.setOccurred()
            }
        }
        observeNotNull(viewModel.liveSessionUserType) {
            onSessionReady()
            // Skips loading when an onboarding fragment is already in the container, so a repeated
            // session emission does not restart onboarding; if loadOnboarding returns false, the
            // index screen opens instead.
            if (supportFragmentManager.findFragmentById(R.id.layoutOnboardingContainer) == null) {
                if (!viewModel.loadOnboarding(isDeepLinkLaunch, it)) {
                    startDelayedIndexActivity()
                }
            }
        }
        observeNotNull(viewModel.liveCustomOnboarding) { showCustomOnboarding(it.onboarding) }
        // A custom onboarding error falls back to the default onboarding by passing null.
        observeNotNull(viewModel.liveCustomOnboardingError) { showCustomOnboarding(null) }
        observeNotNull(viewModel.liveSessionFailed) { showNetworkUnavailableScreen() }
        // Uses observe rather than observeNotNull, so a null bundle info still shows the V2
        // fragment.
        observe(viewModel.liveOnboardingV2BundleInfo) { showOnboardingV2(it) }
    }

    private fun setupDebugPanel() {
        binding.viewLaunchDebugPanel.setOnClickListener {
            ++hiddenButtonHitCount
            if (hiddenButtonHitCount >= 5) {
                hiddenButtonHitCount = 0
                DialogFactory.openPasswordProtectedSettings(this)
            }
        }
    }

    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Only a user-resolvable SERVICE_VERSION_UPDATE_REQUIRED outside debug mode returns false;
        // SUCCESS, unresolvable codes and other resolvable codes all return true, and only SUCCESS
        // resets the GoogleServicesDisabled flag.
        if (resultCode != ConnectionResult.SUCCESS) {
            OneShotEvent.GoogleServicesDisabled.setOccurred()
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if (Config.DEBUG_MODE) {
                    return true
                }
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    val dialog = googleApiAvailability.getErrorDialog(this, resultCode, 9000)
                    dialog?.show()
                    Timber.e("Google play services not available: %d", resultCode)
                    GAHelper.get().buildErrorEventHit(GAHelper.ErrorCodes.GoogleApiAvailabilityError.getFormattedDescription(resultCode)).send()
                    return false
                }
            } else {
                Timber.e("This device is not supported.")
            }
            return true
        } else {
            OneShotEvent.GoogleServicesDisabled.resetOccurrence()
        }
        return true
    }

    private fun onSessionReady() {
        val pushId = intent.getStringExtra("push_id")
        if (pushId != null) {
            Timber.d("sendPushOpened: $pushId")
            pushAnalytics.sendPushOpened(pushId)
        }
    }

    private fun showCustomOnboarding(onboarding: Onboarding?) {
        moveNext {
            binding.imageSpeedTest.gone()
            binding.textSplashDisclaimer.gone()
            val fragment = if (onboarding == null) {
                OnboardingDefaultFragment.newInstance()
            } else {
                // The registered flag is read from the session value current at posting time, not
                // at the emission that triggered this.
                OnboardingCustomFragment.newInstance(onboarding, viewModel.liveSessionUserType.value == UserType.REGISTERED_USER)
            }
            supportFragmentManager.beginTransaction().replace(R.id.layoutOnboardingContainer, fragment).commit()
        }
    }

    private fun showOnboardingV2(onboarding: OnboardingBundleInfo?) {
        moveNext {
            binding.imageSpeedTest.gone()
            binding.textSplashDisclaimer.gone()
            Timber.d("showOnboardingV2: $onboarding")
            // The deep link is converted only for deep-link launches; otherwise the fragment gets
            // null.
            val fragment = OnboardingV2Fragment.newInstance(onboarding, if (isDeepLinkLaunch) DeepLinkParser.convertDeepLink(intent.data) else null);
            supportFragmentManager.beginTransaction().replace(R.id.layoutOnboardingContainer, fragment).commit()
        }
    }

    private val actionHandler = Handler()

    /**
     * When both exist, the "link" extra overrides the converted deep link because it is assigned
     * afterwards; finish() stops back navigation from returning to the splash.
     */
    private val launchIndexAction: () -> Unit = {
        val intentIndex = IndexActivity.buildIntent(this)
        if (isDeepLinkLaunch) {
            YmetricaHelper.get().sendDeeplinkOpenEvent()
            intentIndex.data = DeepLinkParser.convertDeepLink(intent.data)
        }
        if (intent.hasExtra("link")) {
            intentIndex.data = Uri.parse(intent.getStringExtra("link"))
        }
        startActivity(intentIndex)
        finish()
    }

    private fun startDelayedIndexActivity() {
        moveNext(launchIndexAction)
    }

    // Keeps the splash visible for at least MIN_INITIALIZATION_TIME since onResume
    private fun moveNext(nextAction: () -> Unit) {
        // Example: if a session is ready 400 ms after onResume, duration is 400 and delay is 1100;
        // if it is ready after 2000 ms, the delay becomes max(0, -500) = 0.
        val duration = System.currentTimeMillis() - initializationStartTimestamp
        val delay = max(0L, MIN_INITIALIZATION_TIME - duration)
        actionHandler.postDelayed({ nextAction() }, delay)
    }

    private fun handleApiError(error: BmpApiError) {
        // The specific code is checked before the error class, so 401500 shows the update screen
        // even when errorClass is 503.
        if (error.code == 401500) {
            showAppVersionExpiredDisclaimer()
        } else if (error.errorClass == HttpURLConnection.HTTP_UNAVAILABLE) {
            showTechnicalWorksScreen()
        } else {
            showUnhandledError(error)
        }
    }

    private fun showUnhandledError(error: BmpApiError) {
        // Add to an already shown error dialog instead of opening another one
        val dialog = supportFragmentManager.findFragmentByTag("APIError") as ErrorDialog?;
        if (dialog != null) {
            dialog.addError(error);
        } else {
            ErrorDialog.newInstance(error).show(supportFragmentManager, "APIError");
        }
    }

    private fun showAppVersionExpiredDisclaimer() {
        startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.APP_UPDATE))
    }

    private fun showTechnicalWorksScreen() {
        startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.TECH_WORKS))
    }

    /**
     * Show the network-offline screen, passing an intent for the launcher activity
     */
    private fun showNetworkUnavailableScreen() {
        startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.NETWORK_OFFLINE, LauncherActivity.buildIntent(this)))
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each offline broadcast posts another copy of the runnable; one online broadcast
            // removes every pending copy, so the offline screen appears only if
            // NETWORK_CHANGE_DELAY passes with no online broadcast.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) || !AppUtils.isOnline()) {
                networkUnavailableHandler.postDelayed(networkUnavailableRunnable, NETWORK_CHANGE_DELAY)
            } else {
                networkUnavailableHandler.removeCallbacks(networkUnavailableRunnable)
            }
        }
    }

}
