/*
 * Turns player callbacks into calls on a VigoSession's delegate and keeps per-session playback
 * state in that session. Each handler holds the session's lock, so events from different threads
 * are applied one at a time, and catches and discards exceptions. The first flag separates the
 * initial play from later resumes. The session's old_state, stored as a state number after each
 * state change, decides whether buffering has started or ended. The first_time_buf and
 * first_time_ready flags suppress the pause report on the first paused BUFFERING or READY event.
 */
package vigo.sdk.listeners;

import vigo.sdk.Log;
import vigo.sdk.VigoDelegate;
import vigo.sdk.VigoSession;
import vigo.sdk.config;
import vigo.sdk.content.VigoPlayerStates;

public class VigoPlayerListener {

    /**
     * Session whose lock, delegate and playback fields every handler reads or updates.
     */
    public final VigoSession vigoSessionInstance;
    /**
     * Starts true and is cleared by onPlayerPlay or by a BUFFERING or READY event with
     * playWhenReady.
     */
    public volatile boolean first;

    public VigoPlayerListener(VigoSession vigoSessionInstance) {
        this.vigoSessionInstance = vigoSessionInstance;
        this.first = true;
    }

    /**
     * The prefix shows "no" for a null delegate; otherwise it shows paused or active, taken from
     * the delegate's is_paused flag.
     */
    public void log(String msg) {
        VigoDelegate vD = vigoSessionInstance.delegate;
        Log.w("VigoPlayerL", "on " +
                (vD == null ? "no" : vD.is_paused ? "paused" : "active ") +
                " delegate " +
                vigoSessionInstance.id +
                " event " + msg);
    }

    /**
     * Called when the available or selected tracks change.
     **/
    public void onTracksChanged(boolean playerId, int reportNetworkType, int currentRepresentations, long currentAverageBandwidth, long currentAverageVideoBitrate) {
        try {
            synchronized (vigoSessionInstance.lock) {
                log("onTracksChanged: " +
                        "first_track_selection: " + vigoSessionInstance.first_track_selection);
                // The content type is looked up from the session's svcid in the global binding and
                // is null if that svcid was never registered.
                vigoSessionInstance.check_format_no_player(
                        config.svcidContentTypes.determineType(vigoSessionInstance.svcid),
                        reportNetworkType,
                        currentRepresentations,
                        currentAverageBandwidth,
                        currentAverageVideoBitrate
                );
                // Cleared after the format check so later track changes see false; if
                // check_format_no_player throws, it stays true.
                vigoSessionInstance.first_track_selection = false;
            }
        } catch (Exception ex) {
        }
    }

    public void onPlayerPlay(long currentTime, long endTime) {
        try {
            synchronized (vigoSessionInstance.lock) {
                log("onPlayerPlay " + this.first
                        + " " + currentTime
                        + " " + endTime);
                // The first call reports playback start and later calls report a resume. A null
                // delegate throws here, the catch discards it, and first then stays true.
                if (this.first)
                    vigoSessionInstance.delegate.onPlaybackStart();
                else
                    vigoSessionInstance.delegate.onResumePlayback(currentTime, endTime, this.first);
                this.first = false;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Called when the player state changes.
     */
    public void onPlayerStateChanged(boolean playWhenReady, VigoPlayerStates state, long currentTime, long endTime, int bufferedPercentages) {
        try {
            synchronized (vigoSessionInstance.lock) {
                log("onPlayerStateChanged: "
                        + VigoSession.get_player_state_name(state)
                        + ", playWhenReady = " + playWhenReady);

                VigoDelegate vD = vigoSessionInstance.delegate;
                // With no delegate nothing is reported, but old_state is still updated below.
                if (vD != null) {

                    switch (state) {
                        // The player does not have any media to play.
                        case STATE_IDLE:
                            // Idle resets the remembered duration, position and percentage to 0;
                            // onPositionDiscontinuity compares against last_position and passes
                            // last_duration.
                            vigoSessionInstance.last_duration = 0;
                            vigoSessionInstance.last_position = 0;
                            vigoSessionInstance.last_percentage = 0;
                            break;

                        case STATE_BUFFERING:
                            // Buffering start is reported only on entry into buffering, so
                            // repeated BUFFERING events do not report it again.
                            if (VigoPlayerStates.STATE_BUFFERING.getNumber() != vigoSessionInstance.old_state)
                                vD.onBufferingStart(currentTime, endTime);
                            // With playWhenReady, the first such event only clears first and later
                            // ones report a resume. Example: BUFFERING(play) then READY(play)
                            // gives exactly one resume, from READY, after the buffering end.
                            if (playWhenReady)
                                if (this.first) {
                                    this.first = false;
                                }
                                else
                                    vD.onResumePlayback(currentTime, endTime, false);
                            else {
                                // The first paused buffering event skips the pause report;
                                // clearing first_time_buf makes later paused buffering events
                                // report it.
                                if (!vigoSessionInstance.first_time_buf)
                                    vD.onPausePlayback(currentTime, endTime);
                                vigoSessionInstance.first_time_buf = false;
                            }
                            break;
                        case STATE_READY:

                            // Leaving buffering reports the buffered percentage and then the
                            // buffering end, in that order.
                            if (VigoPlayerStates.STATE_BUFFERING.getNumber() == vigoSessionInstance.old_state) {
                                vD.onBufferingUpdate(bufferedPercentages, currentTime, endTime);
                                vD.onBufferingEnd(currentTime, endTime);
                            }

                            if (playWhenReady)
                                if (this.first) {
                                    this.first = false;
                                }
                                else {
                                    vD.onResumePlayback(currentTime, endTime, false);
                                    // A resume clears both first-time flags, so any later paused
                                    // BUFFERING or READY event reports a pause.
                                    if (vigoSessionInstance.first_time_buf || vigoSessionInstance.first_time_ready) {
                                        vigoSessionInstance.first_time_buf = false;
                                        vigoSessionInstance.first_time_ready = false;
                                    }
                                    }
                            else {
                                // The first paused READY skips the pause report, unless a resume
                                // has already cleared first_time_ready.
                                if (!vigoSessionInstance.first_time_ready)
                                    vD.onPausePlayback(currentTime, endTime);
                                vigoSessionInstance.first_time_ready = false;
                            }

                            break;
                        case STATE_ENDED:

                            // Ending straight from buffering closes the buffering period first;
                            // the end itself is then reported as a pause.
                            if (VigoPlayerStates.STATE_BUFFERING.getNumber() == vigoSessionInstance.old_state) {
                                vD.onBufferingUpdate(bufferedPercentages, currentTime, endTime);
                                vD.onBufferingEnd(currentTime, endTime);
                            }
                            vD.onPausePlayback(currentTime, endTime);
                            break;
                    }
                } else {


                        Log.d("VigoPlayerL", "onPlayerStateChanged: player is empty!!!");
                }
                // Stored after handling, so the next event compares against this event's state.
                vigoSessionInstance.old_state = state.getNumber();
            }
        } catch (Exception ex) {
            // Stored even when handling throws, so the next event still sees this state as the
            // previous one.
            vigoSessionInstance.old_state = state.getNumber();
        }
    }


    /**
     *
     * onPositionDiscontinuity when pos changed
     *
     */
    public void onPositionDiscontinuity(int reason, long currentTime, long endTime, long bufferedPercentages) {
        try {
            synchronized (vigoSessionInstance.lock) {
                VigoDelegate vD = vigoSessionInstance.delegate;
                // Acts only when the new time differs from the session's last_position.
                if (vD != null && vigoSessionInstance.last_position != currentTime) {
                    // When the delegate's getCurrentBufNum is non-zero, the jump is reported as a
                    // seek with last_duration and last_position; when it is zero, a heartbeat with
                    // endTime and bufferedPercentages is sent instead.
                    if (vD.getCurrentBufNum() != 0)
                        vD.onSeek(currentTime, vigoSessionInstance.last_duration, vigoSessionInstance.last_position);
                    else
                        vD.onHeartbeat(endTime, bufferedPercentages);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Called when a fatal error occurs.
     *
     * @param e The error.
     */
    public void onPlayerError(Throwable e) {
        try {
            synchronized (vigoSessionInstance.lock) {
                Log.d("VigoPlayerL", "onPlayerError: ");
                VigoDelegate vD = vigoSessionInstance.delegate;
                // The throwable is not inspected; every error is reported as onError(-1, 0).
                if (vD != null)
                    vD.onError(-1, 0);
            }
        } catch (Exception ex) {
        }
    }
}
