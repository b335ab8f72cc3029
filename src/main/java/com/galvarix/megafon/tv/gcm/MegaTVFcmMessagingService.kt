/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new token is saved to Settings, and
 * then FirebasePushTokenUpdater runs. Topic messages are ignored. Any other message gets a title,
 * reports its push id to analytics, and becomes a notification only when no activity is in the
 * foreground.
 */
package com.galvarix.megafon.tv.gcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.refactored.data.repository.PushAnalytics
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.NotificationsUtils
import com.galvarix.megafon.tv.utils.ResHelper
import org.koin.android.ext.android.inject
import timber.log.Timber

class MegaTVFcmMessagingService : FirebaseMessagingService() {
    /**
     * Koin resolves this lazily, on first access, which happens only for messages that carry a
     * push_id.
     */
    val pushAnalytics: PushAnalytics by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.tag(TAG).d("onNewToken: $token")
        // store token and then run the token updater
        Settings.get().fcmToken = token
        FirebasePushTokenUpdater.run()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG).d("From: " + remoteMessage.from)
        Timber.tag(TAG).d("Data: " + remoteMessage.data)

        remoteMessage.notification?.let {
            Timber.tag(TAG).d("Notification: " + it.body)
        }

        // Exclude topic push
        if (remoteMessage.to?.startsWith("/topics/") == true) {
            return
        }

        // When the data map has no "title" key, the app name string is used as the title.
        var title = remoteMessage.data["title"]
        if (title == null) {
            title = ResHelper.getString(R.string.app_name)
        }

        // This may be null and is passed to the notification without change.
        val message = remoteMessage.data["message"]

        val pushId = remoteMessage.data["push_id"]

        // The receipt is reported even when the app is in the foreground and no notification is
        // shown.
        if (pushId != null) {
            // Log push was received
            pushAnalytics.sendPushReceived(pushId)
        }

        if (!AppUtils.hasActivityOnForeground()) {
            // запускаем нотификацию только при свернутом приложении.
            NotificationsUtils.showGCMNotification(this, title, message, remoteMessage.data)
        }
    }

    companion object {
        private const val TAG = "FCMMessagingService"
    }
}
