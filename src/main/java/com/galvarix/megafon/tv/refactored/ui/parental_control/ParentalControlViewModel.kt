/*
 * Backs the parental-control screens. It registers an Otto subscriber at construction and removes
 * it in onCleared. Lock-state bus events become LiveData signals, and password-confirmed actions
 * are turned into unlock or lock calls. The class also stores the default lock mode as a
 * preference and runs Rx countdowns that publish remaining seconds.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager.LockStateChangedEvent
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager.UnlockReason
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.LockMode
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import org.joda.time.Period
import java.util.concurrent.TimeUnit

class ParentalControlViewModel(private val executionThread: ExecutionThread,
        private val postExecutionThread: PostExecutionThread) : BaseViewModel() {
//region fields

    val liveResentCountdownSeconds = liveDataOf<Long>()
    /**
     * Event-style LiveData; it is set only when an event reports an unlock.
     */
    val liveLockStateChanged = liveEventOf<Boolean>()
    val liveActionConfirmed = liveEventOf<Boolean>()
    /**
     * Set to true when the unlock reason is TIMER_EXPIRED.
     */
    val liveLockTimerExpired = liveDataOf<Boolean>()

//endregion

//region observer

    private val lockStatusChangeObserver = object {
        @Subscribe
        fun onLockStateChanged(lockEvent: LockStateChangedEvent) {
            // Lock events are not forwarded; only an unlock reaches observers.
            if (!lockEvent.isLocked) {
                liveLockStateChanged.value = lockEvent.isLocked
            }
            // Checked independently, so a timer unlock sets both signals.
            if (lockEvent.reason == UnlockReason.TIMER_EXPIRED) {
                liveLockTimerExpired.value = true
            }
        }
    }

//endregion

//region constructor

    init {
        // Registration happens once per instance and must be matched by the unregister in
        // onCleared, or the bus keeps this view model reachable.
        EventBusProvider.getInstance().register(lockStatusChangeObserver)
    }

//endregion

//region overrides

    override fun onCleared() {
        super.onCleared()

        EventBusProvider.getInstance().unregister(lockStatusChangeObserver)
    }

//endregion

//region methods

    fun onActionConfirmed(action: PendingAction?) {
        // A null action or an unknown name falls through and does nothing.
        when (action?.name) {
            "pc_unlock" -> {
                ParentalControlManager.get().unlock(ParentalControlManager.UnlockReason.PASSWORD_ENTERED)

                GAHelper.get().buildAppEventHit(GAHelper.Action.ParentalControlUserUnlock)
                    .setLabel(GAHelper.makeTimestampLabel())
                    .send()
            }
            "pc_lock_permanent" -> {
                // Only the permanent-lock path signals liveActionConfirmed; unlock relies on the
                // bus event instead.
                ParentalControlManager.get().lock()
                liveActionConfirmed.value = true
            }
        }
    }

    fun getDefaultLockMode(): LockMode {
        // The mode is stored by its enum name under "default_pc_mode", which saveDefaultLockMode
        // writes.
        return LockMode.getByName(Settings.get().getPreference("default_pc_mode"))
    }

    fun getModeForProgress(progress: Int): LockMode {
        // Progress is rounded to the nearest hundred to pick the enum index: 49 maps to 0, 50 to
        // 1, 149 to 1. Any index past the last constant throws.
        return LockMode.values()[(progress + 50) / 100]
    }

    fun saveDefaultLockMode(mode: LockMode?) {
        // A null mode leaves the saved preference unchanged.
        mode?.let {
            Settings.get().setPreference("default_pc_mode", mode.name)
        }
    }

    fun startResentCountdown(lockTimeDuration: Period) {
        // Fields are summed as Int seconds, then widened; for example 2h 3m 4s gives 7200 + 180 +
        // 4 = 7384.
        startCountdown("resentCountdown", (lockTimeDuration.days * 60 * 60 * 24
            + lockTimeDuration.hours * 60 * 60
            + lockTimeDuration.minutes * 60 + lockTimeDuration.seconds).toLong(), liveResentCountdownSeconds)
    }

    fun startCountdown(key: String, duration: Long, countdownLiveData: MutableLiveData<Long>) {
        // Emits v = 0 to duration-1, the first immediately and then every second, so the published
        // value runs from duration-1 down to 0: duration 3 gives 2, 1, 0. A duration of 0 emits
        // nothing, and errors are swallowed. Setting value needs the main thread, so
        // postExecutionThread's scheduler must be it.
        val disposable = Observable.intervalRange(0, duration, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ v: Long ->
                countdownLiveData.value = duration - 1 - v
            }) { }

        // The subscription is stored under the key with the base view model.
        addDisposable(disposable, key)
    }

//endregion

    companion object
}
