/*
 * Tracks whether the app is in the foreground through lifecycle callbacks, which fire only after
 * registerLifecycle adds this object as an observer. On start it raises a shared static flag and
 * starts background updates for a service id taken from config. On stop it clears the flag and
 * cancels any running CDN updater task.
 */
package vigo.sdk;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class VigoLifecycleObserver extends Application implements LifecycleObserver {

    public final String TAG = "VigoLifecycleObserver";

    /**
     * Volatile, so other threads see the value written by the lifecycle callbacks.
     */
    public static volatile boolean IS_APP_IN_FOREGROUND = false;
    public static AtomicBoolean configReqNoSvcid = new AtomicBoolean(false);

    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        Log.d(TAG, "registerLifecycle: lifecycle registered");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForeground() {
        Log.d(TAG, "App is in foreground");
        IS_APP_IN_FOREGROUND = true;

        String svcid = config.svcidContentTypes.getAnySvcid();

        if (svcid == null){
            // With no service id, no update is started; the flag only records that a start
            // happened without one.
            configReqNoSvcid.set(true);
        } else {
            if (config.addBalancer) {
                Vigo.asyncRunUpdateBalancer(svcid);
            }
            Vigo.asyncTransportTestUpdate(svcid);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackground() {
        Log.d(TAG, "App is in background");
        IS_APP_IN_FOREGROUND = false;

        AsyncTask<Void, Void, Void> cdnUpdater = config.cdnUpdater;
        if (cdnUpdater != null) {
            // Passing true allows the running task's thread to be interrupted, not just a pending
            // run to be skipped.
            cdnUpdater.cancel(true);
        }
    }
}
