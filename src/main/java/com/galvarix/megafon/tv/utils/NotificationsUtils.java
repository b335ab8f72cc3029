/*
 * Builds and posts the app's notifications on two channels: one for offline download status and
 * one for push messages. createNotificationChannels registers both channels on Android O and
 * later, and the builders refer to them by the same IDs. createDownloadNotification only builds a
 * Notification for the caller to post, while showGCMNotification posts its notification directly.
 * areNotificationsEnabled combines the app-wide switch with the default channel's importance.
 */
package com.galvarix.megafon.tv.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.galvarix.megafon.tv.MegaTVApp;
import com.galvarix.megafon.tv.SplashActivity;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState;
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset;
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity;
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class NotificationsUtils {
    /**
     * These IDs are used both to register the channels and to target them from the builders, so
     * the two uses must match.
     */
    public static String CHANNEL_ID_DEFAULT = "com.galvarix.megafon.tv.channel_id_default";
    public static String CHANNEL_ID_OFFLINE = "com.galvarix.megafon.tv.channel_id_offline";

    public static void createNotificationChannels(final Context context) {
        // Channels exist only from API 26. On older versions NotificationCompat ignores the
        // channel ID, so nothing needs registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String offlineChannelName = context.getString(R.string.notification_channel_offline);
            String defaultChannelName = context.getString(R.string.notification_channel_default);
            NotificationChannel androidChannelOffline = new NotificationChannel(
                    NotificationsUtils.CHANNEL_ID_OFFLINE, offlineChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel androidChannelDefault = new NotificationChannel(
                    NotificationsUtils.CHANNEL_ID_DEFAULT, defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT);

            androidChannelDefault.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            androidChannelOffline.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // The manager comes from the application context, not from the passed one. Re-creating
            // a channel that already exists keeps the settings the user has changed, so repeated
            // calls don't reset them.
            Optional.ofNullable(getNotificationManager())
                    .ifPresent(notificationManager -> {
                        notificationManager.createNotificationChannel(androidChannelOffline);
                        notificationManager.createNotificationChannel(androidChannelDefault);

                    });
        }
    }

    public static Notification createDownloadNotification(OfflineVideoAsset asset) {
        // Returns null when no application context is available, so callers must cope with a
        // missing notification.
        Context context = MegaTVApp.getAppContext();
        if (context == null)
            return null;

        // Tapping opens the offline preview screen. Request code 0 with FLAG_UPDATE_CURRENT makes
        // every download notification share one PendingIntent whose extras are refreshed each
        // time. FLAG_IMMUTABLE is added only from API 23, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, IndexActivity.buildFragmentIntent(context, OfflinePreviewFragment.meta),
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        String title = asset.getNotificationTitle();
        String stateDescriptionForNotification = OfflineUtils.getStateDescriptionForNotification(asset.getDownloadState());
        int color = ContextCompat.getColor(context, R.color.app_theme_accent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_OFFLINE)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setColor(color)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // While a download runs, the notification is ongoing, alerts only on its first post and
        // shows a progress bar out of 100. Every other state shows the state text as plain content
        // and can be dismissed.
        if (asset.getDownloadState() == DownloadState.STARTED) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                    .addLine(stateDescriptionForNotification);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setStyle(inboxStyle);
            builder.setProgress(100, asset.getDownloadProgress(), false);
        } else {
            builder.setContentText(stateDescriptionForNotification);
        }
        return builder.build();
    }

    public static void showGCMNotification(final Context context, String messageTitle, String messageText, Map<String, String> data) {
        // Null title or text become empty strings, so the builder and the hashCode below always
        // get non-null values.
        messageTitle = Objects.toString(messageTitle, "");
        messageText = Objects.toString(messageText, "");

        // create a notification
        int pendingIntentFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                SplashActivity.buildPushMessageIntent(context, data),
                pendingIntentFlags);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int color = ContextCompat.getColor(context, R.color.app_theme_accent);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID_DEFAULT)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(color)
                .setContentTitle(messageTitle)
                .setContentText(messageText)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent);

        // The ID is derived from the message text, so a new push with identical text replaces the
        // one shown instead of stacking. Different texts stack, though two unrelated texts can
        // hash to the same ID.
        int notifyID = messageText.hashCode();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notifyID, notificationBuilder.build());
    }

    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When notifications are blocked for the whole app, channel settings don't matter.
            if (!mNotificationManager.areNotificationsEnabled())
                return false;

            for (NotificationChannel notificationChannel : mNotificationManager.getNotificationChannels()) {
                // Importance 0 is IMPORTANCE_NONE, meaning the user switched the default channel
                // off. The offline channel is not checked, so it never affects the result.
                if (CHANNEL_ID_DEFAULT.equals(notificationChannel.getId()) && notificationChannel.getImportance() == 0)
                    return false;
            }

            return true;
        } else {
            // Before channels existed, only the app-wide switch applies.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static NotificationManager getNotificationManager() {
        // Uses the application context, so no caller context is needed, but the app context must
        // already be set.
        return (NotificationManager) MegaTVApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
