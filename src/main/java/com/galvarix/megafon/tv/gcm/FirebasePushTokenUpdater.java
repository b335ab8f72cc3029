/*
 * Passes the Firebase Cloud Messaging token to UserProfileManager in the background. refreshToken
 * fetches the current token, stores it in Settings and calls run. run replaces any queued upload
 * with one new WorkManager job that waits for a network connection. That worker reads the stored
 * token back from Settings, so the token travels through Settings rather than through the work
 * request.
 */
package com.galvarix.megafon.tv.gcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;

/**
 * Updates Firebase token in background
 */

public class FirebasePushTokenUpdater {

    private static final String WORKER_TAG = "fcm_token_update_worker_tag";

    public static void run() {
        // Cancelling by tag first means repeated calls do not pile up queued upload jobs.
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_TAG);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(FCMTokenUpdateWorker.class)
                .setConstraints(constraints).addTag(WORKER_TAG).build();
        WorkManager.getInstance().enqueue(workRequest);
    }

    public static void refreshToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed fetch is dropped without notice, leaving the stored token and any
                    // queued work as they were.
                    if (!task.isSuccessful())
                        return;
                    String token = task.getResult();
                    Settings.get().setFcmToken(token);
                    FirebasePushTokenUpdater.run();
                });
    }

    public static class FCMTokenUpdateWorker extends Worker {

        public FCMTokenUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            String token = Settings.get().getFcmToken();
            if (token != null) {
                UserProfileManager.get().setPushToken(token);
            }

            return Result.success();
        }
    }
}
