/*
 * Schedules background work that reports battery state to a connected Cast receiver. run()
 * replaces any tagged work with a periodic BatteryWorker, and cancel() replaces it with one
 * BatteryWorker carrying a cancel flag. Each run reads the charging state, then on the main looper
 * sends a JSON battery message if a Cast session is connected and its player is neither idle nor
 * unknown. When a periodic run finds the device charging it calls cancel(), so reporting ends
 * after one final message.
 */
package com.galvarix.megafon.tv.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.galvarix.megafon.tv.settings.OneShotEvent;
import com.galvarix.megafon.tv.utils.ChromecastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BatteryChecker {

    /**
     * Shared by the periodic and the one-shot request, so one cancelAllWorkByTag call clears
     * either kind.
     */
    private static final String WORK_BATTERY_TAG = "work_battery_tag";

    public static void run() {
        // When the GoogleServicesDisabled flag is set, nothing is scheduled or cancelled, and any
        // existing work is left as it is.
        if (OneShotEvent.GoogleServicesDisabled.isOccurred())
            return;

        // Cancelling first keeps repeated run() calls from stacking several periodic requests.
        WorkManager.getInstance().cancelAllWorkByTag(WORK_BATTERY_TAG);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // WorkManager raises periodic intervals below its 15-minute minimum to that minimum, so
        // the 2-minute value does not give 2-minute runs.
        PeriodicWorkRequest periodicTimeRequest = new PeriodicWorkRequest.Builder(BatteryWorker.class, 2, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(WORK_BATTERY_TAG)
                .build();

        WorkManager.getInstance().enqueue(periodicTimeRequest);
    }

    public static void cancel() {
        if (OneShotEvent.GoogleServicesDisabled.isOccurred())
            return;

        WorkManager.getInstance().cancelAllWorkByTag(WORK_BATTERY_TAG);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // The flag marks this run as the final report, and doWork reads it so that this run does
        // not schedule yet another cancel.
        final Data data = new Data.Builder()
                .putBoolean(BatteryWorker.KEY_BATTERY_CANCEL, true)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(BatteryWorker.class)
                .setConstraints(constraints)
                .addTag(WORK_BATTERY_TAG)
                .setInputData(data)
                .build();

        WorkManager.getInstance().enqueue(oneTimeWorkRequest);
    }

    public static class BatteryWorker extends Worker {

        private static final String CHROMECAST_NAMESPACE = "urn:x-cast:com.google.cast.sample.mediaplayer";
        private static final String KEY_BATTERY_CANCEL = "key_canceled";

        public BatteryWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWork() {
            // The charging state is read here and captured, while the percentage is read later
            // inside the posted task.
            final boolean isCharged = isCharged(getApplicationContext());
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Cast session access is posted to the main looper instead of running on the worker
            // thread.
            mainHandler.post(() -> {
                sendBatteryStats(getApplicationContext(), isCharged, (int) getBatteryPct(getApplicationContext()));
            });

            // A charging device ends periodic reporting. Skipping this on the flagged run stops
            // cancel() from re-enqueueing itself forever.
            if (isCharged && !getInputData().getBoolean(KEY_BATTERY_CANCEL, false)) {
                BatteryChecker.cancel();
            }
            return Result.success();
        }

        public final void sendBatteryStats(final Context context, final boolean charging, final int batteryPct) {
            CastContext castContext = ChromecastUtils.getCastContextInstance();
            if (castContext == null) {
                return;
            }

            CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
            if (isConnected(castSession)) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    int state = remoteMediaClient.getPlayerState();
                    if (state != MediaStatus.PLAYER_STATE_IDLE && state != MediaStatus.PLAYER_STATE_UNKNOWN) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "battery");
                            // While discharging, exactly 20, 10 or 5 percent gives low_high and
                            // any other value under 20 gives low. Charging gives okay. Discharging
                            // at 21 or above adds no value, so only the type is sent. For example,
                            // level 41 of scale 200 is 20.5, which the caller truncates to 20,
                            // giving low_high, and 39 of 200 gives 19 and low.
                            if (!charging && (batteryPct == 20 || batteryPct == 10 || batteryPct == 5)) {
                                jsonObject.put("value", "low_high");
                            } else if (!charging && batteryPct < 20) {
                                jsonObject.put("value", "low");
                            } else if (charging) {
                                jsonObject.put("value", "okay");
                            }
                            sendMessage(castSession, jsonObject.toString());
                        } catch (Exception e) {
                            // Errors are only printed, and the work still reports success.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public final float getBatteryPct(final Context context) {
            // A null receiver makes registerReceiver return the last sticky battery broadcast
            // without registering anything.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int batteryLevel = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return batteryLevel / (float) batteryScale * 100;
        }

        public final boolean isCharged(final Context context) {
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Full counts as charged, so a fully charged device on power also ends periodic
            // reporting.
            return status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        public final boolean isConnected(final CastSession castSession) {
            return castSession != null && castSession.isConnected();
        }

        public final void sendMessage(final CastSession castSession, String message) {
            if (castSession.getRemoteMediaClient() == null) {
                return;
            }
            castSession.sendMessage(CHROMECAST_NAMESPACE, message);
        }
    }
}
