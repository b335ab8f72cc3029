/*
 * Runs one offline download per start intent on the IntentService worker thread and shows its
 * progress as a foreground notification. The companion run method sends the start intent, but only
 * while the device is connected. startDownload takes the asset's observable from
 * OfflineDownloadManager and goes to the foreground with a notification for its current value. It
 * then subscribes to refresh that notification and blocks in downloadAssetSync. When that call
 * returns, it disposes the subscription and leaves the foreground.
 */
package com.galvarix.megafon.tv.service

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.utils.ConnectivityHelper
import com.galvarix.megafon.tv.utils.NotificationsUtils

import io.reactivex.disposables.Disposable

import org.koin.android.ext.android.inject

import timber.log.Timber

class OfflineDownloadService : IntentService("OfflineDownloadService") {
    private val downloadManager: OfflineDownloadManager by inject()

    private var assetSubs: Disposable? = null

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        when (intent.action) {
            "com.galvarix.megafon.tv.download.start" -> {
                // If the assetId extra is missing, the intent is dropped with no log.
                val assetId = intent.getStringExtra("assetId") ?: return
                startDownload(assetId)
            }

            "com.galvarix.megafon.tv.download.cancel" -> {
                // The cancel action returns without doing anything.
                return
            }

            else -> {
                Timber.tag("_Offline").e("[Service] unknown action ${intent.action}")
            }
        }
    }

    private fun startDownload(assetId: String) {
        Timber.tag("_Offline").d("[Service] onHandleIntent start: $assetId")
        // A null result means nothing is started, and only the start and end log lines are
        // written.
        val assetSubs = downloadManager.observeDownload(assetId)
        if (assetSubs != null) {
            // The notification id is the hash of assetId, and value!! throws if the observable
            // holds no current asset.
            startForeground(
                assetId.hashCode(),
                NotificationsUtils.createDownloadNotification(assetSubs.value!!)
            )

            // Emissions that match the previous one in both downloadState and downloadProgress are
            // skipped, so the notification is only rebuilt on a real change.
            this.assetSubs = assetSubs
                .distinctUntilChanged { t1: OfflineVideoAsset, t2: OfflineVideoAsset ->
                    t1.downloadState == t2.downloadState &&
                        t1.downloadProgress == t2.downloadProgress
                }
                .subscribe({ asset ->
                    Timber.tag("_Offline")
                        .d("[Service] asset changed: ${asset.downloadState}, ${asset.downloadProgress} %")
                    // This posts under the hash of asset.id. When that equals the requested
                    // assetId, it replaces the foreground notification.
                    getNotificationManager(applicationContext).notify(
                        asset.id.hashCode(),
                        NotificationsUtils.createDownloadNotification(asset),
                    )
                }, {})

            // The subscription above stays live while this call blocks, and it keeps updating the
            // notification until the download returns.
            downloadManager.downloadAssetSync()

            this.assetSubs?.dispose()
            this.assetSubs = null

            // Passing true also removes the notification posted by startForeground.
            stopForeground(true)
        }
        Timber.tag("_Offline").d("[Service] onHandleIntent end: $assetId")
    }

    private fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        fun run(context: Context, assetId: String) {
            if (ConnectivityHelper.isConnected(context)) {
                val startIntent = Intent(context, OfflineDownloadService::class.java)
                startIntent.action = "com.galvarix.megafon.tv.download.start"
                startIntent.putExtra("assetId", assetId)
                context.startService(startIntent)
            }
        }
    }
}
