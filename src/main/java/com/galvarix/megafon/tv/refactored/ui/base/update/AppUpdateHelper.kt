/*
 * Drives a flexible in-app update through Play Core's AppUpdateManager for one activity and
 * reports the user's choices to two analytics services. On construction it registers an
 * install-state listener and requests update info. It starts the update flow with REQUEST_CODE
 * only when an update is available, allowed as flexible, and not the version the user already
 * declined. The activity must forward that flow's result code to onActivityUpdateResult, which
 * either announces the download or records the declined version. Download completion and failure
 * appear as snackbars offering install or retry. onDestroy unregisters the listener and drops the
 * manager, after which every manager call is skipped.
 */
package com.galvarix.megafon.tv.refactored.ui.base.update

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.utils.ResHelper

import org.koin.android.ext.android.inject

/**
 * onDestroy only runs if this helper is added as an observer of a lifecycle.
 */
class AppUpdateHelper(
    private val activityContext: Activity,
    private val containerForSnackbar: View,
    private val bottomNavigation: View?
) : DefaultLifecycleObserver {

    /**
     * Resolved lazily from Koin through the activity.
     */
    private val mobileSettingsRepository: MobileSettingsRepository by activityContext.inject()

    private val googleAnalyticsCore: GoogleAnalyticsCore by activityContext.inject()

    /**
     * Nullable so onDestroy can release it; snackbar actions reach it through ?. and do nothing
     * once it is null.
     */
    private var appUpdateManager: AppUpdateManager? = AppUpdateManagerFactory.create(activityContext)
    private lateinit var listener: InstallStateUpdatedListener
    /**
     * Set only when an update flow is started, so a cancel without a started flow stores nothing.
     */
    private var newVersionCode: Int? = null

    init {
        // Only DOWNLOADED, FAILED and CANCELED are handled here, and a cancel shows the same
        // snackbar as a failure.
        listener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> showSnackbarForCompleteUpdate()
                InstallStatus.FAILED -> showSnackbarFailedUpdate()
                InstallStatus.CANCELED -> showSnackbarFailedUpdate()
            }
        }
        appUpdateManager?.registerListener(listener)
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            onSuccessUpdateInfo(appUpdateInfo)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        appUpdateManager?.unregisterListener(listener)
        appUpdateManager = null
    }

    fun onActivityUpdateResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> {
                onTapUpdate()
                showSnackbarStartDownloading()
            }
            RESULT_CANCELED -> onCancelUpdate()
        }
    }

    private fun onSuccessUpdateInfo(appUpdateInfo: AppUpdateInfo?) {
        when {
            // An update already downloaded goes straight to the install prompt; one still
            // downloading needs no action because the listener reports how it ends.
            isDownloaded(appUpdateInfo) -> showSnackbarForCompleteUpdate()
            isDownloading(appUpdateInfo) -> Unit
            // If canceledVersionCode equals the available code, for example both are 120, no
            // prompt is shown until a different version is offered.
            appUpdateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
                    appUpdateInfo.availableVersionCode() != mobileSettingsRepository.canceledVersionCode -> {
                reportShowUpdateNotification()
                // Kept so that a later cancel records exactly this version.
                newVersionCode = appUpdateInfo.availableVersionCode()
                startUpdate(appUpdateInfo)
            }
            else -> Unit
        }
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            activityContext,
            REQUEST_CODE
        )
    }

    private fun isDownloaded(appUpdateInfo: AppUpdateInfo?) =
        appUpdateInfo != null && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED

    private fun isDownloading(appUpdateInfo: AppUpdateInfo?) =
        appUpdateInfo != null && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING

    //Analytics
    private fun reportShowUpdateNotification() {
        googleAnalyticsCore.sendShowUpdateNotification()
        YmetricaHelper.get().reportShowUpdateNotification()
    }

    private fun onTapUpdate() {
        reportTapUpdate(UPDATE)
    }

    private fun onCancelUpdate() {
        newVersionCode?.let {
            // Persisted so that onSuccessUpdateInfo skips this version on later checks.
            mobileSettingsRepository.canceledVersionCode = it
        }
        reportTapUpdate(NO_THANKS)
    }

    private fun reportTapUpdate(actionButton: String) {
        googleAnalyticsCore.sendTapUpdate(actionButton)
        YmetricaHelper.get().reportTapUpdate(actionButton)
    }

    //Snackbars
    private fun showSnackbarStartDownloading() {
        buildSnack(R.string.start_downloading, Snackbar.LENGTH_LONG).showSnackbar()
    }

    private fun showSnackbarForCompleteUpdate() {
        val snackbar = buildSnack(R.string.downloaded, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(ResHelper.getString(R.string.update)) {
            appUpdateManager?.completeUpdate()
        }
        snackbar.showSnackbar()
    }

    private fun showSnackbarFailedUpdate() {
        val snackbar = buildSnack(R.string.failed_update, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(ResHelper.getString(R.string.retry)) {
            // Retry fetches fresh update info before starting the flow again, instead of reusing
            // the earlier info.
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener {
                startUpdate(it)
            }
        }
        snackbar.showSnackbar()
    }

    private fun buildSnack(textRes: Int, length: Int): Snackbar {
        return Snackbar.make(containerForSnackbar, ResHelper.getString(textRes), length)
    }

    private fun Snackbar.showSnackbar() {
        // When a bottom navigation view is given, the snackbar is anchored to it.
        bottomNavigation?.let { anchorView = it }
        setActionTextColor(ResHelper.getColor(R.color.shamrock))
        show()
    }

    companion object {
        /**
         * Public so the activity can match this request when its result arrives.
         */
        const val REQUEST_CODE = 103
        private const val UPDATE = "Update"
        private const val NO_THANKS = "No thanks"
    }
}
