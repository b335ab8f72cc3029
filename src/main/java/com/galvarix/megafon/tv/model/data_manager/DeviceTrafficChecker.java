/*
 * Runs a repeating server traffic check while at least one activity is started, and reloads the
 * user profile when the server says it changed. Static start and stop count activities: the first
 * start registers an event-bus observer and schedules a check, and the stop that brings the count
 * to zero unregisters it and cancels pending work. Each check goes through one shared Handler and
 * RequestCoordinator, so a new check cancels the queued or running one. Every outcome funnels into
 * onCheckCompleted, which stamps the time and schedules the next run: 5 minutes for guests, 30 for
 * registered users.
 */
package com.galvarix.megafon.tv.model.data_manager;

import android.os.Handler;

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.model.entity.TrafficCheckResult;
import com.galvarix.megafon.tv.model.entity.user.UserProfile;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.ICancelableRequestResultCallback;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.RequestChainMonitor;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Periodically performs a traffic check and reloads the user profile
 * when the server reports that the profile has changed.
 */
public class DeviceTrafficChecker {

    public static final String TAG = Log.tag(DeviceTrafficChecker.class);

    /**
     * Lazily created by getInstance on first use and shared by start and stop.
     */
    public static DeviceTrafficChecker sInstance;

    public final Handler mHandler = new Handler();
    public final RequestCoordinator mCheckRequest = new RequestCoordinator();
    public final Object mEventObserver = new EventObserver();
    /**
     * Timer-driven checks pass a null callback, so their results reach no caller and only cause
     * rescheduling.
     */
    public final Runnable mTrafficCheckTask = () -> performTrafficCheck(null);

    /**
     * Starts at 0, so the first scheduleNextCheck sees a huge elapsed time and posts the check
     * with zero delay.
     */
    public long mLastCheckTimestamp;
    /**
     * Number of started activities minus stopped ones; start and stop must be paired for it to
     * reach zero again.
     */
    public int mActivityCnt;
    public boolean mInitialized;

    public final Lazy<FirebaseAnalyticsCore> firebaseAnalytics = KoinJavaComponent.inject(FirebaseAnalyticsCore.class);

    public static DeviceTrafficChecker getInstance() {
        if (sInstance == null)
            sInstance = new DeviceTrafficChecker();
        return sInstance;
    }

    public static void start() {
        getInstance().onActivityStarted();
    }

    public static void stop() {
        getInstance().onActivityStopped();
    }

    public final void onActivityStarted() {
        mActivityCnt++;
        // Only the first start while uninitialized registers the observer and schedules, so later
        // starts merely raise the count.
        if (!mInitialized) {
            init();
            mInitialized = true;
            scheduleNextCheck();
        }
    }

    public final void onActivityStopped() {
        mActivityCnt--;
        // Cleanup runs only when the last started activity stops.
        if (mActivityCnt == 0) {
            if (mInitialized) {
                deinit();
                mInitialized = false;
            }
        }
    }

    public final void init() {
        EventBusProvider.getInstance().register(mEventObserver);
    }

    public final void deinit() {
        EventBusProvider.getInstance().unregister(mEventObserver);
        cancelCheck();
    }

    public final void cancelCheck() {
        // Passing null drops every queued callback on this Handler, which here is just the pending
        // check task.
        mHandler.removeCallbacksAndMessages(null);
        mCheckRequest.cancelCall();
    }

    public IRequestMonitor performTrafficCheck(final ITrafficCheckCallback checkCallback) {

        // Dropping the queued task and cancelling any in-flight call keeps at most one check
        // running at a time.
        mHandler.removeCallbacksAndMessages(null);
        if (mCheckRequest.hasProcessingCall())
            mCheckRequest.cancelCall();

        // The returned monitor follows the chain: first the traffic-check call, then the profile
        // reload if one is started.
        RequestChainMonitor monitor = new RequestChainMonitor();

        String url = UserProfileManager.get().getProfileData().getTrafficCheckUrl();
        // Without a traffic-check URL in the profile, nothing is sent; the check completes as
        // unsuccessful and is rescheduled.
        if (url != null) {

            mCheckRequest.withResultCallback(checkCallback);
            mCheckRequest.launchCall(
                            BmpRestClient.getApi().performTrafficCheck(url),
                            new BaseResultHandler<TrafficCheckResult>() {

                        @Override
                        public void onSuccess(Call<TrafficCheckResult> call, Response<TrafficCheckResult> response) {
                            TrafficCheckResult result = response.body();
                            // A changed profile hands the same monitor and callback on to the
                            // profile reload, which reports completion itself.
                            if (result.isProfileChanged())
                                onProfileUpdateRequested(monitor, checkCallback);
                            else
                                onCheckCompleted(checkCallback, false);
                        }

                        @Override
                        public void onError(Call<TrafficCheckResult> call, BmpApiError e) {
                            onCheckCompleted(checkCallback, false);
                        }

                        @Override
                        public void onException(Call<TrafficCheckResult> call, Throwable e) {
                            super.onException(call, e);
                            onCheckCompleted(checkCallback, false);
                        }
                    });

            monitor.setCurrentRequestMonitor(mCheckRequest);

        } else
            onCheckCompleted(checkCallback, false);

        return monitor;
    }

    public final void onProfileUpdateRequested(RequestChainMonitor monitor,
                                          final ITrafficCheckCallback checkCallback) {

        // Captured before the reload so the callbacks can tell a guest-to-registered transition
        // and send login events only then.
        final boolean wasGuest = UserProfileManager.get().isGuestUser();

        IRequestMonitor requestMonitor = UserProfileManager.get().retrieveUserProfile(
                new UserProfileManager.IProfileUpdateResult() {

                    @Override
                    public void beforeProfileUpdate(UserProfile currentProfile) {
                        // Sends the GAHelper and Firebase login events when the profile passed in
                        // is a registered user and the user was a guest before.
                        if (wasGuest && (currentProfile.getHousehold().getUserType() == UserType.REGISTERED_USER)) {
                            GAHelper.get().sendLoginEvent(true);
                            firebaseAnalytics.getValue().sendLoginEvent(true);
                        }
                    }

                    @Override
                    public void onProfileUpdated(UserProfile profileData) {
                        if (wasGuest && (profileData.getHousehold().getUserType() == UserType.REGISTERED_USER))
                            YmetricaHelper.get().sendLoginEvent(true);
                        onCheckCompleted(checkCallback, true);
                    }

                    @Override
                    public void onUpdateFailed(BmpApiError e) {
                        onCheckCompleted(checkCallback, false);
                    }

                    @Override
                    public void onRequestCancelled() {
                        if (checkCallback != null)
                            checkCallback.onRequestCancelled();
                        scheduleNextCheck();
                    }
                }, null);

        monitor.setCurrentRequestMonitor(requestMonitor);
    }

    public final void onCheckCompleted(ITrafficCheckCallback checkCallback, boolean successful) {

        if (checkCallback != null)
            checkCallback.onCheckCompleted(successful);

        // Stamped on failure as well, so a failed check also waits a full interval before the next
        // one.
        mLastCheckTimestamp = System.currentTimeMillis();

        scheduleNextCheck();
    }

    public final void scheduleNextCheck() {
        // Stops completions that arrive after deinit from posting new checks.
        if (!mInitialized)
            return;

        // Example: a registered user last checked 10 minutes ago gets 30 − 10 = 20 minutes; a
        // check overdue by any amount is clamped to 0 and runs at once.
        long passedTime = System.currentTimeMillis() - mLastCheckTimestamp;
        long nextCheckDelay = UserProfileManager.get().isGuestUser()
                ? TimeUnit.MINUTES.toMillis(5)
                : TimeUnit.MINUTES.toMillis(30);

        long requestDelay = Math.max(0, nextCheckDelay - passedTime);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mTrafficCheckTask, requestDelay);
    }

    /**
     * Registered on the event bus only between init and deinit; a user-type change restarts the
     * timer so the new guest or registered interval applies.
     */
    public class EventObserver {
        @Subscribe
        public void onUserTypeChanged(
                @SuppressWarnings("unused") UserTypeChangedEvent event) {
            cancelCheck();
            scheduleNextCheck();
        }
    }

    public interface ITrafficCheckCallback extends ICancelableRequestResultCallback {
        void onCheckCompleted(boolean profileUpdated);
    }
}
