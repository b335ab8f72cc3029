/*
 * Turns one viewing session's player callbacks into binary playback events and sends them to the
 * exit node's notify endpoint. initialize starts a watch with a fresh watch id and clears
 * counters. Callbacks such as onPlaybackStart, onBufferingStart, onSeek and onPausePlayback then
 * call sendEvent with a command byte. sendEvent either ships an event at once through
 * prepareAndSendEvent, or appends it to delayedPlaybackEvents; prepareAndSendEvent bundles content
 * info, playback info and every queued event. The pause, buffering and notification flags decide
 * which callbacks emit anything, and isQualityAdviserSupported gates most of them.
 */
package vigo.sdk;

import android.net.TrafficStats;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;

import java.util.Calendar;
import java.util.UUID;

import vigo.sdk.configs.ServiceConfig;

public class VigoDelegate {
    /**
     * Elapsed-realtime millisecond stamp of the last immediate send. Zero makes the timeout check
     * in onBufferingUpdate pass on the next update once uptime exceeds send_timeout.
     */
    public long lastSent = 0;
    /**
     * Minimum gap in milliseconds between timed sends from onBufferingUpdate. onPausePlayback may
     * raise it to Integer.MAX_VALUE, and onResumePlayback restores 30000.
     */
    public int send_timeout = 30000;
    public final VigoSession vigoSessionInstance;
    public boolean isQualityAdviserSupported = true;
    public volatile String watchId;
    public byte quality;
    public Integer bufferPct;
    /**
     * Per-watch event counter. setupPlaybackEventInformation pre-increments it, so the first event
     * after initialize carries 1.
     */
    public int seqNum = 0;
    /**
     * Count of buffering starts in this watch, incremented when a command 2 event is encoded.
     * sendEvent reads it before that increment to decide whether a buffering start is the first
     * one.
     */
    public int bufNum;
    /**
     * Elapsed-realtime start of the open buffering period, or 0 when none is open. It is encoded
     * as the last flag byte of each event and used for the command 3 duration.
     */
    public long bufStartTime;
    public short height;
    public int timeZone;
    public String host;
    public String contentId;
    public boolean isError;
    public long playbackStartTs;
    public long playbackStartT;
    /**
     * Carries, within one onSeek call, whether an open buffering period was closed, so it can be
     * reopened at the seek target.
     */
    public boolean notified_when_seek_in_buf = false;
    /**
     * Set once a 100 percent buffer update has been sent. onBufferingUpdate then sends 100 percent
     * early only once, until a timed send with a lower percent clears it.
     */
    public boolean notified_when_100p = false;
    public boolean notified_when_auto = false;
    public int instantBitrate;
    public boolean heartbeat_in_pause = true;

    /**
     * Events waiting for the next immediate send, tagged 4. They are appended under a lock on this
     * buffer itself.
     */
    public final VigoBinaryBuffer delayedPlaybackEvents = VigoBinaryBuffer.getObject();
    /**
     * Playback events that collect transport measurements through addPlaybackTransportMeasurement;
     * the stack is passed to fillPlaybackUrlParams on each send.
     */
    public final VigoSyncStack<VigoPlaybackEvent> pbEvents = new VigoSyncStack<>();


    /**
     * True means onPausePlayback, onPlaybackStop and onBufferingUpdate send nothing, and the next
     * onResumePlayback sends command 5.
     */
    public volatile boolean is_paused = false;
    public volatile boolean isBuffering = false;

    public VigoDelegate(VigoSession vigoSession) {
        this.vigoSessionInstance = vigoSession;
        // A service id beginning with "5d" starts the delegate paused. The first onResumePlayback
        // then sends command 5 and increments the active-session controller.
        if (vigoSession.svcid.startsWith("5d")) {
            is_paused = true;
        }
    }

    public void initialize(String url, String contentId, byte initialQuality, short currentUserContentQuality, boolean allow_pause_heartbeats) {
        // Each initialize begins a new watch: a fresh random id, also copied onto the session,
        // with all counters and flags reset.
        watchId = UUID.randomUUID().toString();
        vigoSessionInstance.wid = watchId;
        // Applies tag 4, the same tag that prepareAndSendEvent restores after every reset.
        delayedPlaybackEvents.setTag((short) 4);
        this.quality = initialQuality;
        this.height = currentUserContentQuality;
        this.contentId = contentId;
        isError = false;
        lastSent = 0;
        this.heartbeat_in_pause = allow_pause_heartbeats;
        seqNum = 0;
        bufNum = 0;
        bufStartTime = 0;
        bufferPct = null;
        playbackStartTs = System.currentTimeMillis();
        playbackStartT = SystemClock.elapsedRealtime();
        // Offset of the default time zone at the start instant, converted from milliseconds to
        // minutes; for example 10800000 ms gives 180.
        timeZone = Calendar.getInstance().getTimeZone().getOffset(playbackStartTs) / 60 / 1000;
        instantBitrate = 0;
        notified_when_100p = false;
        notified_when_auto = false;
        notified_when_seek_in_buf = false;

        if (null != url)
            setHost(Uri.parse(url));
    }

    public void setHost(Uri uri) {
        if (uri == null) {
            this.host = null;
        } else {
            // Any exception from getHost leaves the previous host in place.
            try {
                this.host = uri.getHost();
            } catch (Exception ignored) {
            }
        }
    }

    public int getCurrentBufNum() {
        return bufNum;
    }

    /**
     * Forwards with int_height -1 and the session's last duration and position. The url argument
     * becomes the callee's newHost, from which the host is taken.
     */
    public void bitrateChange(String url, byte quality, short currentUserContentQuality) {
        instantBitrate = 0;
        onManualBitrateChange(vigoSessionInstance.svcid,
                currentUserContentQuality, -1,
                vigoSessionInstance.last_duration, vigoSessionInstance.last_position,
                url, quality
        );
    }

    public void onPausePlayback(long c_duration, long c_position) {
        if (isQualityAdviserSupported) {
            // Only a playing-to-paused transition decrements the active-session count and sends
            // command 4 at once, so repeated pause calls send nothing more.
            if (!is_paused) {
                config.activeSessionController.dec();
                Log.d("vigo.delegate", "onPausePlayback: " + c_position + " bufferPct = " + bufferPct + " isQualityAdviserSupported " + isQualityAdviserSupported);
                sendEvent((byte) 4, c_position, c_duration, SystemClock.elapsedRealtime());
            }
            is_paused = true;
            // With heartbeat_in_pause, the timeout is raised until onResumePlayback resets it.
            // Without it, lastSent is zeroed, so the first buffer update after resume passes the
            // timeout check.
            if (heartbeat_in_pause) {
                send_timeout = Integer.MAX_VALUE;
            } else {
                lastSent = 0;
            }
        }
    }

    public void onResumePlayback(long c_duration, long c_position, boolean check_ON) {
        if (isQualityAdviserSupported) {
            // Command 5 and the count increment happen only on a paused-to-playing transition.
            // check_ON lets a caller increment the count without an event when already playing.
            if (is_paused) {
                config.activeSessionController.inc();
                Log.d("vigo.delegate", "onResumePlayback: " + c_position + " bufferPct " + bufferPct);
                sendEvent((byte) 5, c_position, c_duration, SystemClock.elapsedRealtime());
            } else if (check_ON) {
                config.activeSessionController.inc();
            }
        }
        // These two resets run even when quality advising is unsupported.
        is_paused = false;
        send_timeout = 30000;
    }

    public void onManualBitrateChange(String url,
                                      short currentUserContentQuality,
                                      int int_height, long duration, long position,
                                      String newHost,
                                      byte quality_update) {
        // The host is updated before the support check, so it changes even when no event is
        // produced.
        if (newHost == null) {
            setHost(null);
        } else {
            setHost(Uri.parse(newHost));
        }

        if (isQualityAdviserSupported) {
            // Nothing is recorded when the quality is unchanged.
            if (quality_update != this.quality) {
                instantBitrate = int_height;
                // Leaving quality 0 or -1 is reported as command 7, and any other change as
                // command 8. sendEvent queues both until the next immediate send.
                if (this.quality == 0 || this.quality == -1) {
                    Log.d("vigo.delegate", "UpdateQuality: newBitrate " + int_height + " bufferPct " + bufferPct + ", quality = " + quality_update);
                    this.quality = quality_update;
                    this.height = currentUserContentQuality;
                    sendEvent((byte) 7, position, duration, SystemClock.elapsedRealtime());
                } else {
                    Log.d("vigo.delegate", "onManualBitrateChange bitrate_change: newBitrate " + int_height + " bufferPct " + bufferPct + ", quality = " + quality_update);
                    this.quality = quality_update;
                    this.height = currentUserContentQuality;
                    sendEvent((byte) 8, position, duration, SystemClock.elapsedRealtime());
                }
            }
        }
    }

    public void onAutoBitrateChange(byte quality, short currentUserContentQuality,
                                    int int_height, long c_duration, long c_position) {
        if (isQualityAdviserSupported) {

            // instantBitrate acts as the duplicate filter: a repeated int_height returns before
            // any event.
            if (this.instantBitrate != int_height) this.instantBitrate = int_height;
            else {
                //quality & height identical event
                return;
            }

            // The reported quality and height are adopted only when no quality is known yet;
            // otherwise only the bitrate changes.
            if (this.quality == 0 && quality != 0) {
                this.quality = quality;
                this.height = currentUserContentQuality;
            }
            Log.d("vigo.delegate", "onAutoBitrateChange: newBitrate " + int_height + " bufferPct " + bufferPct + ", quality = " + this.quality + ", height = " + this.height + ", quality_update = " + quality);
            sendEvent((byte) 7, c_position, c_duration, SystemClock.elapsedRealtime());
        }
    }

    public void onHeightUpdate(short currentUserContentQuality) {
        this.height = currentUserContentQuality;
    }

    public void onSeek(float seekTo, long c_duration, long c_position) {
        Log.d("vigo.delegate", "onSeek: offset " + seekTo + " bufferPct " + bufferPct + ", duration " + c_duration + ", position " + c_position + ", host " + host);
        if (isQualityAdviserSupported) {
            // bufStartTime is also nonzero after onPlaybackStart, so a seek during startup counts
            // as seeking inside buffering even when isBuffering is false.
            if (bufStartTime != 0) {
                Log.d("vigo.delegate", "onBufferingEnd (in Seek): " + c_position + " bufferPct " + bufferPct);
                if (isBuffering) {
                    isBuffering = false;
                    sendEvent((byte) 3, c_position, c_duration, SystemClock.elapsedRealtime());
                    // Cleared only after sendEvent, because the command 3 encoding computes the
                    // duration from bufStartTime.
                    bufStartTime = 0;
                }
                notified_when_seek_in_buf = true;
            }
            // Queues command 7 at the old position, then clears bufferPct and queues command 6 at
            // the target. Seeking from 5000 to 60000 queues 7 at 5000 with the current percent,
            // then 6 at 60000 with -1.
            sendEvent((byte) 7, c_position, c_duration, SystemClock.elapsedRealtime());
            bufferPct = null;
            sendEvent((byte) 6, (long) seekTo, c_duration, SystemClock.elapsedRealtime());
            // Reopens buffering at the seek target with a new start time, and clears the flag for
            // the next seek.
            if (notified_when_seek_in_buf) {
                Log.d("vigo.delegate", "onBufferingStart (after Seek): " + (long) seekTo + " bufferPct " + bufferPct);
                if (!isBuffering) {
                    bufStartTime = SystemClock.elapsedRealtime();
                    isBuffering = true;
                    sendEvent((byte) 2, (long) seekTo, c_duration, bufStartTime);
                }
                notified_when_seek_in_buf = false;
            }
        }
    }

    /**
     * Returns the buffering count, the elapsed length of a buffering period that is still open,
     * and the playback start time.
     */
    public ViewQualityReport onPlaybackStop(long c_duration, long c_position) {

        Log.d("vigo.delegate", "onPlaybackStop: duration %d, position %d, %d bufferPct", c_duration, c_position, bufferPct);
        // Command 9 and the count decrement are skipped when already paused, because
        // onPausePlayback has done both.
        if (isQualityAdviserSupported && !is_paused) {
            config.activeSessionController.dec();
            sendEvent((byte) 9, c_position, c_duration, SystemClock.elapsedRealtime());
            lastSent = 0;
        }
        if (isQualityAdviserSupported) {
            config.vigo.collectPlaybackChangesOFF();
        }

        int bufferingNum = bufNum;
        long bufferingTime = 0;
        // Example: bufStartTime 118000 and now 121000 give 3000 ms; a closed period leaves 0.
        if (bufStartTime > 0) {
            bufferingTime = SystemClock.elapsedRealtime() - bufStartTime;
        }
        return new ViewQualityReport(bufferingNum, bufferingTime, playbackStartT);
    }

    public void onBufferingUpdate(int percent, long duration, long position) {
        if (isQualityAdviserSupported && !is_paused) {
            bufferPct = percent;
            long currentTime = SystemClock.elapsedRealtime();
            // Sends when more than send_timeout ms have passed since the last immediate send, or
            // when 100 percent is first reached. For example, lastSent 10000 and now 45000 give
            // 35000, which exceeds 30000.
            if (send_timeout < currentTime - lastSent || (!notified_when_100p && (100 == percent))) {
                notified_when_100p = 100 == percent;
                Log.d("vigo.delegate", "onBufferingUpdate: percent " + percent + "%, pos = " + position + ", bufferPct " + bufferPct + ", seqNum " + seqNum + " isQualityAdviserSupported " + isQualityAdviserSupported);
                // sendEvent rewrites -7 to 7 but sends it on the immediate path, which also
                // flushes queued events and updates lastSent.
                sendEvent((byte) -7, position, duration, currentTime);
            }
        }

    }

    public void onBufferingEnd(long c_duration, long c_position) {
        // Ends a period only when one is open and isBuffering is set. Command 3 is sent at once,
        // carrying the buffering count and duration.
        if (isQualityAdviserSupported && bufStartTime != 0) {
            Log.d("vigo.delegate", "onBufferingEnd: " + c_position + " bufferPct " + bufferPct);
            if (isBuffering) {
                isBuffering = false;
                sendEvent((byte) 3, c_position, c_duration, SystemClock.elapsedRealtime());
                bufStartTime = 0;
            }
        }
    }

    public void onBufferingStart(long c_duration, long c_position) {
        if (isQualityAdviserSupported) {
            bufferPct = null;
            Log.d("vigo.delegate", "onBufferingStart: " + c_position + " bufferPct " + bufferPct);
            if (!isBuffering) { // to prevent double calling
                isBuffering = true;
                // bufStartTime is set before sending, so the event's flag byte is 1. The first
                // start in a watch is sent at once; later ones are queued.
                bufStartTime = SystemClock.elapsedRealtime();
                sendEvent((byte) 2, c_position, c_duration, SystemClock.elapsedRealtime());
            }
        }
    }

    public void onError(int message, int extra) {
        Log.d("vigo.delegate", "onError: " + message);
        if (isQualityAdviserSupported) {
            // Only the first error after initialize is sent; position and duration -1 are passed
            // as is.
            if (!isError) {
                isError = true;
                sendEvent((byte) 10, -1, -1, SystemClock.elapsedRealtime());
                lastSent = 0;
            }
        }
    }

    public void onHeartbeat(long c_duration, long c_position) {
        if (isQualityAdviserSupported) {
            Log.d("vigo.delegate", "onHeartbeat: position " + c_position + ", bufferPct " + bufferPct);
            sendEvent((byte) 7, c_position, c_duration, SystemClock.elapsedRealtime());
        }
    }

    public void onPlaybackStart() {
        if (isQualityAdviserSupported) {
            is_paused = false;
            Log.d("vigo.delegate", "onPlaybackStart: isQualityAdviserSupported = " + isQualityAdviserSupported);
            config.vigo.collectPlaybackChangesON();
            // Command 1 goes out at once with position -1 and duration 0. bufStartTime is set
            // afterwards, so this event's flag byte is 0 while later events treat startup as
            // buffering.
            sendEvent((byte) 1, -1, 0, SystemClock.elapsedRealtime());
            bufStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Same setup as onPlaybackStart, but without the start event and without clearing is_paused.
     */
    public void onFakePlaybackStart() {
        if (isQualityAdviserSupported) {
            Log.d("vigo.delegate", "onPlaybackStart: isQualityAdviserSupported = " + isQualityAdviserSupported);
            config.vigo.collectPlaybackChangesON();
            bufStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Builds the notify URI from the exit node, with query parameters from fillPlaybackUrlParams.
     * It hands the URI, stamped with wall-clock time, to the shared sender; any exception is
     * logged and the event dropped.
     */
    public final void sendVigoEvent(VigoBinaryBuffer playbackBuf) {

        try {
            String exitNode = ServiceConfig.getExitNode();
            String playbackUrl = exitNode + "/uxzoom/3/notify";
            Uri.Builder playbackUri = Uri.parse(playbackUrl).buildUpon();
            playbackUri = config.vigo.fillPlaybackUrlParams(playbackUri, vigoSessionInstance.svcid, watchId, playbackBuf, pbEvents, vigoSessionInstance.customFields);

            Uri sendUri = playbackUri.build();
            DefferedEvent def = new DefferedEvent();
            def.URI = sendUri;
            def.timestamp = System.currentTimeMillis();

            VigoSession.sender.addEvent(def);

        } catch (Exception e) {
            Log.w("vigo.delegate", "Error sending vigo event", e);
        }
    }

    /**
     * Builds a tag 2 block. An unset duration is written as 0, and a null host or content id as an
     * empty string. On failure the buffer is reset and returned anyway.
     */
    public final VigoBinaryBuffer setupContentInformation(byte quality, short currentUserContentQuality, long c_instantBitrate, long c_duration, String c_host, String c_contentId) {
        VigoBinaryBuffer addContentInformation = VigoBinaryBuffer.getObject();
        addContentInformation.setTag((short) 2);
        try {
            addContentInformation.addByteToBuffer((byte) 1)
                    .addByteToBuffer(quality)
                    .addIntToBuffer((int) c_instantBitrate)
                    .addIntToBuffer(c_duration == C.TIME_UNSET ? 0 : (int) c_duration)
                    .addStringToBuffer(c_host == null ? "" : c_host)
                    .addShortToBuffer(currentUserContentQuality)
                    .addStringToBuffer(c_contentId == null ? "" : c_contentId)
                    .updateLength().end();
            Log.d("vigo.delegate", "setupContentInformation: duration " + c_duration + " bitrate " + c_instantBitrate + " quality " + quality);
        } catch (Exception e) {
            addContentInformation.reset();
        }
        return addContentInformation;
    }

    /**
     * Tag 3 block identifying the watch by its id, wall-clock start and time-zone offset in
     * minutes.
     */
    public final VigoBinaryBuffer setupPlaybackInfo() {
        VigoBinaryBuffer addPlaybackInfo = VigoBinaryBuffer.getObject();
        addPlaybackInfo.setTag((short) 3);
        try {
            addPlaybackInfo.addStringToBuffer(watchId)
                    .addLongToBuffer(playbackStartTs)
                    .addShortToBuffer((short) timeZone)
                    .updateLength().end();
        } catch (Exception e) {
            addPlaybackInfo.reset();
        }
        return addPlaybackInfo;
    }

    /**
     * Appends one event to the given buffer without ending it; timeZone here carries the
     * elapsedRealtime stamp passed by sendEvent. bufferPct is scaled by 1000000, so 45 becomes
     * 45000000, and null becomes -1. An exception resets the whole buffer, which for
     * delayedPlaybackEvents also discards events queued before.
     */
    public final VigoBinaryBuffer setupPlaybackEventInformation(VigoBinaryBuffer addPlaybackEventInformation, byte command, long timeZone, long c_position) {
        try {
            addPlaybackEventInformation.addByteToBuffer(command)
                    .addIntToBuffer(++seqNum)
                    .addIntToBuffer((int) timeZone)
                    .addIntToBuffer(c_position == C.TIME_UNSET ? -1 : (int) c_position)
                    .addIntToBuffer(bufferPct != null ? (bufferPct * 1000000) : -1)
                    .addLongToBuffer(TrafficStats.getTotalRxBytes())
                    .addLongToBuffer(TrafficStats.getUidRxBytes(config.uid))
                    .addIntToBuffer(Vigo.getDownloadTime())
                    .addIntToBuffer(instantBitrate)
                    .addByteToBuffer(bufStartTime != 0 ? (byte) 1 : 0);

            Log.d("vigo.delegate", "setupPlaybackEventInformation: position " + c_position + " bytes " + TrafficStats.getTotalRxBytes() + " bitrate " + instantBitrate);
            // Command 3 adds bufNum and the period length, e.g. 120500 - 118000 = 2500. Command 2
            // adds the incremented count, and command 10 adds an empty string.
            if (3 == command) {
                addPlaybackEventInformation.addIntToBuffer(bufNum).addIntToBuffer((int) (timeZone - bufStartTime));
                Log.d("vigo.delegate", "setupPlaybackEventInformation: buffering duration " + (int) (timeZone - bufStartTime));
            } else if (2 == command) {
                addPlaybackEventInformation.addIntToBuffer(++bufNum);
                Log.d("vigo.delegate", "setupPlaybackEventInformation: buffering number " + bufNum);
            } else if (10 == command) {
                addPlaybackEventInformation.addStringToBuffer("");
                Log.d("vigo.delegate", "setupPlaybackEventInformation: buffering number " + bufNum);
            }
            addPlaybackEventInformation.updateLength();
        } catch (Exception e) {
            addPlaybackEventInformation.reset();
        }
        return addPlaybackEventInformation;
    }

    public void sendEvent(byte command, long c_position, long c_duration, long timeZone) {
        // Without a watch id, every command becomes 7 and is queued.
        if (watchId == null) {
            command = 7;
        }
        // Some events are sent at once; the rest wait in delayedPlaybackEvents for the next sent event
        switch (command) {
            // After becoming 7, -7 falls through and joins the immediate commands.
            case -7:
                command = 7;
            case 1:
            case 3:
            case 4:
            case 9:
            case 10:
                prepareAndSendEvent(command, c_position, c_duration, timeZone);
                break;
            // bufNum is read before the encoding increments it. Later buffering starts fall
            // through to the queue.
            case 2:
                if (bufNum == 0) { // the first buffering event
                    prepareAndSendEvent(command, c_position, c_duration, timeZone);
                    return;
                }
            default:
                // Locks the same buffer that prepareAndSendEvent reads and resets.
                synchronized (delayedPlaybackEvents) {
                    setupPlaybackEventInformation(delayedPlaybackEvents, command, timeZone, c_position);
                }
                break;
        }
    }

    /**
     * Encodes the current event into the queue, then combines content info, playback info and the
     * ended queue into one buffer and resets the queue. All of this runs under the lock, so no
     * event lands between combining and reset. The two header buffers are released in finally even
     * on failure, and the network hand-off runs outside the lock.
     */
    public final void prepareAndSendEvent(byte command, long c_position, long c_duration, long timeZone) {

        VigoBinaryBuffer playbackInfo = setupPlaybackInfo();
        VigoBinaryBuffer addContentInformation = setupContentInformation(quality, height, instantBitrate, c_duration, host, contentId);
        VigoBinaryBuffer playbackAdded = VigoBinaryBuffer.getObject();
        synchronized (delayedPlaybackEvents) {
            try {
                lastSent = timeZone;
                setupPlaybackEventInformation(delayedPlaybackEvents, command, timeZone, c_position);
                playbackAdded.addBuffer(addContentInformation)
                        .addBuffer(playbackInfo)
                        .addBuffer(delayedPlaybackEvents.end());
                delayedPlaybackEvents.reset();
                // Restores the tag after reset, matching initialize.
                delayedPlaybackEvents.setTag((short) 4);
            } catch (Exception ignored) {
            } finally {
                addContentInformation.returnObject();
                playbackInfo.returnObject();
            }
        }
        sendVigoEvent(playbackAdded);
    }

    /**
     * Adds one sample to the head playback event's counter for this category and host: cnt goes up
     * by 1 and time by requestMeasurement. Samples 40 and 60 give cnt 2 and time 100. With no head
     * event the sample is dropped, and equal host byte arrays share one entry.
     */
    public void addPlaybackTransportMeasurement(final byte category, final int requestMeasurement, final byte[] host) {
        try {
            pbEvents.computeHead(new VigoSyncStack.UnaryOperator<VigoPlaybackEvent>() {
                @Override
                public VigoPlaybackEvent apply(VigoPlaybackEvent head) {
                    if (head != null) {
                        VigoGenericMeasurementKey key = new VigoGenericMeasurementKey(category, host);
                        VigoTimeMeasurement measurement;

                        if (head.transportMeasurements.containsKey(key)) {
                            measurement = head.transportMeasurements.get(key);
                        } else {
                            measurement = VigoTimeMeasurement.getObject();
                            head.transportMeasurements.put(key, measurement);
                        }
                        measurement.cnt++;
                        measurement.time += requestMeasurement;
                    }
                    return head;
                }
            });
        } catch (Exception e) {
            Log.e("vigo.delegate", "addPlaybackMeasurement: Exception: ", e);
        }
    }

    /**
     * Pushes onto pbEvents; later measurements go to whatever computeHead passes as head.
     */
    public void addPbEvent(VigoPlaybackEvent event) {
        Log.d("vigo.delegate", "addPbEvent");
        pbEvents.push(event);
    }

}
