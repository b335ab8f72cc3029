package vigo.sdk.controllers;

import java.util.concurrent.atomic.AtomicInteger;

import vigo.sdk.Log;
import vigo.sdk.config;

// controls starting/stopping data update by the number of active sessions
public class ActiveSessionController {
    /**
     * Counts open sessions; only the 0 to 1 and 1 to 0 transitions act.
     */
    public final AtomicInteger activeSessions = new AtomicInteger(0);

    public ActiveSessionController() {
    }

    // the first active session starts data collection
    public void inc() {
        // Only the session that raises the count from zero starts updates; later ones just count.
        if (activeSessions.incrementAndGet() == 1) {
            synchronized (activeSessions) {
                if (activeSessions.get() > 0) {
                    config.vigo.scheduleDataUpdate(true, true);
                }
            }
            Log.d("vigo", "activate data collection");
        }
    }

    public void dec() {
        // Updates stop only when the count reaches exactly zero.
        if (activeSessions.decrementAndGet() == 0) {
            synchronized (activeSessions) {
                if (activeSessions.get() == 0) {
                    config.vigo.stopDataUpdate();
                }
            }
        }
        // Logged on every call, including when other sessions are still active.
        Log.d("vigo", "stop data collection");
    }

    // true while at least one session is active
    public boolean isActive() {
        return activeSessions.get() > 0;
    }
}
