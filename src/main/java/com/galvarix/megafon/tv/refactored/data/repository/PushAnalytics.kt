/*
 * Reports each push message receipt and opening twice, to the backend through BmpApi and to
 * FirebaseAnalyticsCore. Backend requests run on the io scheduler and are tracked in a
 * CompositeDisposable, which the lifecycle callback clears when the observed lifecycle stops.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.refactored.data.bmp.rest.PushReportBody
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import com.galvarix.megafon.tv.utils.AppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Sending push messages statistics
 */
class PushAnalytics(private val bmpApi: BmpApi, private val firebaseAnalytics: FirebaseAnalyticsCore) : LifecycleObserver {

    /**
     * clear() disposes pending requests but leaves the container usable, so later events are still
     * sent.
     */
    private val disposables = CompositeDisposable()

    fun sendPushReceived(pushId: String) {
        sendPushEvent(pushId, EventAction.Received)
        // The second argument is true when no activity is in the foreground, so the event records
        // whether the push arrived while the app was in the background.
        firebaseAnalytics.sendPushMessageReceived(pushId, !AppUtils.hasActivityOnForeground())
    }

    fun sendPushOpened(pushId: String) {
        sendPushEvent(pushId, EventAction.Opened)
        firebaseAnalytics.sendPushMessageOpened(pushId)
    }

    /**
     * Drops pending push report requests when the app goes to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationBackground() {
        disposables.clear()
    }

    /**
     * Fire-and-forget: results are only logged, with no retry, and the call returns before the
     * request completes.
     */
    fun sendPushEvent(pushId: String, action: EventAction) {

        val completable = when (action) {
            // The when is exhaustive over EventAction, so adding an action requires a branch here.
            EventAction.Received -> bmpApi.pushReceivedCompletable(PushReportBody(pushId))
            EventAction.Opened -> bmpApi.pushOpenedCompletable(PushReportBody(pushId))
        }

        completable.subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.d("[sendPushEvent] Success! $action: $pushId")
                }, {
                    Timber.d(it, "[sendPushEvent] Error! $action: $pushId")
                }).addTo(disposables)
    }
}
