/*
 * Runs as both a started and a bound service. An ACTION_START intent puts it in the foreground
 * with a media notification built from the session token, play state and metadata in its extras,
 * and ACTION_STOP drops the notification and stops the service. A bound client in the same process
 * gets the instance through PlaybackBinder and calls updateNotification. Every post uses one fixed
 * ID, so each start or update replaces the shown notification instead of adding one.
 */
package com.galvarix.megafon.tv.refactored.ui.player.background

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.NotificationsUtils

/**
 * Keeps the player's process in the foreground while the player activity is stopped, with a media
 * notification whose button sends the play/pause broadcast the activity listens to.
 */
class BackgroundPlaybackService : Service() {

    /**
     * This binder hands out the service object itself, so only a client in the same process can
     * cast it and call the service directly.
     */
    inner class PlaybackBinder : Binder() {
        val service: BackgroundPlaybackService get() = this@BackgroundPlaybackService
    }

    private val binder = PlaybackBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // The extras keys must match what the starting side puts in. A missing token or
            // metadata arrives as null and the notification is built without it. A missing
            // is_playing counts as paused.
            ACTION_START -> startForeground(
                NOTIFICATION_ID,
                buildNotification(
                    intent.getParcelableExtra("session_token"),
                    intent.getBooleanExtra("is_playing", false),
                    intent.getSerializableExtra("metadata") as? PlaybackNotificationMetadata
                )
            )
            ACTION_STOP -> {
                // Passing true removes the notification as the service leaves the foreground.
                stopForeground(true)
                stopSelf()
            }
        }
        // Any other action, or a null intent, falls through to here. START_NOT_STICKY keeps the
        // system from recreating the service with a null intent after the process is killed.
        return START_NOT_STICKY
    }

    /**
     * Reposting under NOTIFICATION_ID changes the foreground notification in place, and
     * setOnlyAlertOnce keeps the update from alerting again.
     */
    fun updateNotification(sessionToken: MediaSessionCompat.Token?, isPlaying: Boolean, metadata: PlaybackNotificationMetadata?) {
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification(sessionToken, isPlaying, metadata))
    }

    /**
     * The toggle action is the only one added, so index 0 in setShowActionsInCompactView shows it
     * in the collapsed media view.
     */
    private fun buildNotification(sessionToken: MediaSessionCompat.Token?, isPlaying: Boolean, metadata: PlaybackNotificationMetadata?) =
        NotificationCompat.Builder(this, NotificationsUtils.CHANNEL_ID_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(metadata?.title)
            .setContentText(metadata?.subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(
                if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                "",
                PendingIntent.getBroadcast(this, 0, Intent(ACTION_TOGGLE).setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT)
            )
            .setStyle(MediaStyle().setMediaSession(sessionToken).setShowActionsInCompactView(0))
            .build()

    companion object {
        // startForeground and updateNotification share this ID so both touch one notification, and
        // startForeground does not accept 0.
        private const val NOTIFICATION_ID = 0x504c4159
        private const val ACTION_START = "intent.action.start_background_play"
        private const val ACTION_STOP = "intent.action.stop_background_play"
        // The picture-in-picture play/pause action in PlayerActivityApi26 sends this same action
        // string.
        private const val ACTION_TOGGLE = "intent.action.play_background_play"
    }
}
