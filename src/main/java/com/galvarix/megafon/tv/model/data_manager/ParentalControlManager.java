/*
 * Keeps a parental lock as an expiry instant, saved under "pc_unlock_time" (0 meaning unlocked)
 * and restored when the singleton is built. Every lock and unlock goes through setUnlockTime,
 * which saves the value, posts a LockStateChangedEvent on the event bus, and starts or cancels a
 * java.util.Timer that unlocks at expiry. The queries isLocked and getTimeUntilUnlock call
 * updateLockStatus first, so an instant that has already passed is cleared before they answer.
 * Switching to a guest session also unlocks.
 */
package com.galvarix.megafon.tv.model.data_manager;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.utils.Log;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.joda.time.PeriodType;

@SuppressWarnings("WeakerAccess")
public final class ParentalControlManager {
    public static final String TAG = Log.tag(ParentalControlManager.class);

    /**
     * Carried only by unlock events, because lock events are posted with a null reason.
     */
    public enum UnlockReason {
        TIMER_EXPIRED,
        PASSWORD_ENTERED,
        SESSION_CHANGED
    }

    public static final class LockStateChangedEvent {
        public final boolean mIsLocked;
        public final UnlockReason mReason;

        public LockStateChangedEvent(boolean isLocked, UnlockReason reason) {
            mIsLocked = isLocked;
            mReason = reason;
        }

        public boolean isLocked() {
            return mIsLocked;
        }

        public UnlockReason getReason() {
            return mReason;
        }
    }

    public static ParentalControlManager sInstance = null;

    /**
     * The constructor registers with the event bus, so the first call to get() is also what
     * subscribes this manager to session changes.
     */
    public static synchronized ParentalControlManager get() {
        if (sInstance == null) {
            sInstance = new ParentalControlManager();
        }
        return sInstance;
    }

    /**
     * Null means unlocked. A non-null instant can be in the past until setUnlockTime or
     * updateLockStatus clears it.
     */
    public DateTime mUnlockTime;

    public Timer mUnlockTimer;

    public ParentalControlManager() {
        // A stored time that is already past goes through setUnlockTime, becomes a TIMER_EXPIRED
        // unlock and writes 0 back.
        Long unlockTime = Settings.get().readSetting(Long.class, "pc_unlock_time", 0L);
        if (unlockTime == 0L) {
            setUnlockTime(null);
        } else {
            setUnlockTime(new DateTime(unlockTime));
        }

        EventBusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        if (event.isGuestSession()) {
            unlock(UnlockReason.SESSION_CHANGED);
        }
    }

    /**
     * For example, lock(DurationFieldType.hours(), 2) called at 10:00 sets the unlock time to
     * 12:00 and arms the timer for 12:00.
     */
    public void lock(DurationFieldType timeUnit, int duration) {
        setUnlockTime(DateTime.now().withFieldAdded(timeUnit, duration));
        GAHelper.get().buildAppEventHit(GAHelper.Action.ParentalControlLock)
                .setLabel(GAHelper.makeTimestampLabel())
                .send();
    }

    public void lockHours(int hours) {
        lock(DurationFieldType.hours(), hours);
    }

    public void lock() {
        // A lock with no given length is held for one calendar year.
        lock(DurationFieldType.years(), 1);
    }

    public void unlock(UnlockReason reason) {
        setUnlockTime(null, reason);
    }

    public boolean isLocked() {
        updateLockStatus();
        return mUnlockTime != null && mUnlockTime.isAfterNow();
    }

    @Nullable
    public Period getTimeUntilUnlock() {
        updateLockStatus();
        if (mUnlockTime == null) return null;
        // The dayTime type uses days, hours, minutes, seconds and millis with no months or years,
        // so a one-year lock shows about 365 days.
        return new Period(DateTime.now(), mUnlockTime, PeriodType.dayTime());
    }

    public void setUnlockTime(@Nullable DateTime unlockTime) {
        setUnlockTime(unlockTime, null);
    }

    public void setUnlockTime(@Nullable DateTime unlockTime, @Nullable UnlockReason unlockReason) {
        // A past instant is treated as expired, and the caller's reason is replaced with
        // TIMER_EXPIRED.
        if (unlockTime != null && unlockTime.isBeforeNow()) {
            unlockTime = null;
            unlockReason = UnlockReason.TIMER_EXPIRED;
        }
        mUnlockTime = unlockTime;
        if (mUnlockTime != null) {
            Settings.get().writeSetting("pc_unlock_time", unlockTime.getMillis());
            Settings.get().commit();
            EventBusProvider.getInstance().postQueue(new LockStateChangedEvent(true, null));

            // A previous lock's timer must not unlock the new lock early
            if (mUnlockTimer != null) {
                mUnlockTimer.cancel();
            }
            // A cancelled java.util.Timer cannot be given new tasks, so each lock creates a fresh
            // one.
            mUnlockTimer = new Timer();
            // The task runs once at the unlock instant, on the timer's own thread rather than the
            // caller's.
            mUnlockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    unlock(UnlockReason.TIMER_EXPIRED);
                }
            }, unlockTime.toDate());
        } else {
            Settings.get().writeSetting("pc_unlock_time", 0L);
            Settings.get().commit();
            // The reason is null when setUnlockTime(null) is called directly, for example from the
            // constructor when nothing was stored.
            EventBusProvider.getInstance().postQueue(new LockStateChangedEvent(false, unlockReason));

            if (mUnlockTimer != null) {
                mUnlockTimer.cancel();
                mUnlockTimer = null;
            }
        }
    }

    public void updateLockStatus() {
        // This catches an expiry that the timer has not yet handled when a query arrives.
        if (mUnlockTime != null && mUnlockTime.isBeforeNow()) {
            unlock(UnlockReason.TIMER_EXPIRED);
        }
    }
}
