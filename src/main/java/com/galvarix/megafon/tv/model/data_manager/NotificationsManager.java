/*
 * Polls the server for notifications on a main-thread Handler about every 100 seconds while
 * started, keeps the latest batch in an in-memory list and announces each batch on the event bus.
 * resumeNotificationsCheck and pauseNotificationsCheck start and stop polling and subscribe to
 * user-type and parental-control events, which cancel the current state and, if allowed,
 * reschedule. Each poll records its start time and schedules the next one before sending its
 * request. Cancelling resets that time to the epoch, so the next scheduled check runs at once.
 */
package com.galvarix.megafon.tv.model.data_manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.AbTestCore;
import com.galvarix.megafon.tv.model.entity.EmptyResponse;
import com.galvarix.megafon.tv.model.entity.dialogs.Notification;
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationsCollection;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;
import com.squareup.otto.Subscribe;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

public final class NotificationsManager {

    public static NotificationsManager sInstance;

    public final String TAG = Log.tag(this);

    /**
     * Start time of the last poll; the epoch value set by resetLastCheckTime makes the next delay
     * zero.
     */
    public DateTime mLastCheckTime;
    /**
     * Cleared at the start of each poll and on cancel, then filled from the response;
     * getNotifications hands out this same list.
     */
    public final List<Notification> mNotifications = new ArrayList<>();
    public final Handler mCheckHandler = new Handler(Looper.getMainLooper());
    public RequestCoordinator mNewNotificationsRequest = new RequestCoordinator();
    public RequestCoordinator mReadNotificationRequest = new RequestCoordinator();
    public boolean mStarted = false;
    public final Subject<Integer> unreadPersonalOffersObservable;

    public final Runnable mNotificationsCheckTask = new Runnable() {
        @Override
        public void run() {
            getNewNotifications();
        }
    };

	/**
	 * When false, user-type and unlock events only cancel and do not schedule a new check.
	 */
	public boolean mAutoStartCheckOnTriggers = true;

	/**
	 * Resolved through Koin on the first getValue call, which happens during a poll.
	 */
	public final Lazy<AbTestCore> abTest;

	public static class NotificationsReceivedEvent { }

    public static synchronized NotificationsManager get() {
        if (sInstance == null) {
            sInstance = new NotificationsManager();
        }
        return sInstance;
    }

    public NotificationsManager() {
	    abTest= KoinJavaComponent.inject(AbTestCore.class);
        unreadPersonalOffersObservable = PublishSubject.create();
        resetLastCheckTime();
    }

	public void setAutoStartCheckOnTriggers(boolean autoStartCheckOnTriggers) {
		mAutoStartCheckOnTriggers = autoStartCheckOnTriggers;
	}

	public void resumeNotificationsCheck() {
        if (!mStarted) {
            mStarted = true;
            scheduleNextCheck();
            EventBusProvider.getInstance().register(this);
        }
    }

    public void pauseNotificationsCheck() {
        if (mStarted) {
            mStarted = false;
            mCheckHandler.removeCallbacks(mNotificationsCheckTask);
            cancelNotificationsCheck();
            EventBusProvider.getInstance().unregister(this);
        }
    }

    /**
     * Removing pending callbacks first keeps at most one check queued. The delay is 100000 ms
     * minus the time since mLastCheckTime, never below 0: a poll 30 s ago gives 70000 ms, and the
     * epoch time left by resetLastCheckTime gives 0.
     */
    public final void scheduleNextCheck() {
        mCheckHandler.removeCallbacks(mNotificationsCheckTask);

        if (!mStarted) {
            return;
        }

        long checkIntervalMs = 100000L;
        DateTime now = DateTime.now();
        Duration delay = new Duration(mLastCheckTime, now);
        checkIntervalMs = Math.max(checkIntervalMs - delay.getMillis(), 0);

        int checkIntervalSec = (int) (checkIntervalMs / 1000);

        mCheckHandler.postDelayed(mNotificationsCheckTask, checkIntervalMs);
    }

    /**
     * Cancelling resets mLastCheckTime, so the reschedule runs a check immediately.
     */
    @Subscribe
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        cancelNotificationsCheck();
	    if (mAutoStartCheckOnTriggers) scheduleNextCheck();
    }

    /**
     * Locking cancels the request and clears the list but leaves any queued task in place; when
     * that task runs, getNewNotifications returns early because of the lock.
     */
    @Subscribe
    public void onParentalControlStateChanged(ParentalControlManager.LockStateChangedEvent event) {
        if (event.isLocked()) {
            cancelNotificationsCheck();
        } else {
	        if (mAutoStartCheckOnTriggers) scheduleNextCheck();
        }
    }

    public List<Notification> getNotifications() {
        return mNotifications;
    }

    public final void cancelNotificationsCheck() {
        if (mNewNotificationsRequest.hasProcessingCall()) {
            mNewNotificationsRequest.cancelCall();
        }
        mNotifications.clear();
        resetLastCheckTime();
    }

    /**
     * Returns without rescheduling when parental control is locked, notifications are disabled in
     * Settings or a request is in flight, so polling goes on only when something calls
     * scheduleNextCheck again.
     */
    public final void getNewNotifications() {
	    if (ParentalControlManager.get().isLocked() || Settings.get().getDisableNotifications()) {
		    return;
	    }
        if (mNewNotificationsRequest.hasProcessingCall()) {
            return;
        }

        // Setting the time before scheduling puts the next check a full 100 s later, whatever the
        // outcome of this request.
        mLastCheckTime = DateTime.now();
        scheduleNextCheck();

        mNotifications.clear();
        boolean importantOnlyV2 = abTest.getValue().isOnboardingV2Enabled();
        Call<NotificationsCollection> call;
        // Set-top boxes call the plain notifications endpoint with true; other devices request
        // important notifications and pass the onboarding-v2 A/B flag.
        if (AppInstance.getApp().isSTB())
            call = BmpRestClient.getApi().getNotifications(true);
        else
            call = BmpRestClient.getApi().getNotificationsImportant(importantOnlyV2);
        mNewNotificationsRequest.launchCall(call, new BaseResultHandler<NotificationsCollection>() {

            @Override
            public void onSuccess(Call<NotificationsCollection> call, Response<NotificationsCollection> response) {
                onNotificationsReceived(response.body());
            }


            @Override
            public void onFailure(Call<NotificationsCollection> call, Throwable t) {
                finishCall();
                if (t instanceof SocketTimeoutException) {
                    //ignore
                }

            }
        });
    }

    /**
     * Notifications with code "tp_to_discovered" are left out. The unread-offers count is emitted
     * only when present, and the received event is posted even for a null body.
     */
    public final void onNotificationsReceived(NotificationsCollection notificationsCollection) {
        if (notificationsCollection != null && notificationsCollection.getNotifications() != null) {
            for (Notification notification : notificationsCollection.getNotifications()) {
                if (!"tp_to_discovered".equals(notification.getCodeString()))
                    mNotifications.add(notification);
            }
        }
        if (notificationsCollection!=null && notificationsCollection.getUnreadOffers()!=null) {
                unreadPersonalOffersObservable.onNext(notificationsCollection.getUnreadOffers());
        }
        EventBusProvider.getInstance().postQueue(new NotificationsReceivedEvent());
    }

    public final void resetLastCheckTime() {
        mLastCheckTime = new DateTime(0L);
    }

    /**
     * Returns false without sending when a read request is still running, the id is 0 or reads are
     * disabled in Settings; a second call during a running read is dropped, not queued. Responses
     * are ignored.
     */
    public boolean readNotification(final Notification notification) {
	    if (mReadNotificationRequest.hasProcessingCall()
			    || notification.getId() == 0
			    || Settings.get().getDisableReadNotifications()) {
		    return false;
	    }

        Call<EmptyResponse> call = BmpRestClient.getApi().readNotification(notification.getId());
        mReadNotificationRequest.launchCall(call, new BaseResultHandler<EmptyResponse>() {
            @Override
            public void onSuccess(Call<EmptyResponse> call, Response<EmptyResponse> response) {
            }

            @Override
            public void onError(Call<EmptyResponse> call, BmpApiError error) {
            }
        });

        return true;
    }

    @NonNull
    public Subject<Integer> getUnreadPersonalOffersObservable() {
        return unreadPersonalOffersObservable;
    }
}
