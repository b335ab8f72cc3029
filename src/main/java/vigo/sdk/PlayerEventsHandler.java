/*
 * Turns ExoPlayer events into calls on a session's delegate and keeps download timing shared by
 * all sessions. getListener returns a listener tied to one player and session. That listener keeps
 * the play-when-ready flag, the previous state and the first-time flags on the session, and
 * reports buffering, pause, resume, seek, heartbeat and error events. When track info changes
 * after the first selection, check_format finds the selected track group and reports its bitrate
 * and video height. The loading callback shares a counter and a time pair with every other
 * listener and locks on that pair.
 */
package vigo.sdk;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Iterator;

import vigo.sdk.content.ContentType;

public class PlayerEventsHandler {

    /**
     * Reports the first usable format of the first selected track group: its kind must match the
     * content type and its bitrate must be known. Each format checked before that match only has a
     * positive height reported.
     */
    public static void check_format(final Player player, final ContentType contentType, VigoDelegate delegate) {
        if (player != null) {
            TracksInfo tracksInfo = player.getCurrentTracksInfo();
            TracksInfo.TrackGroupInfo trackGroupInfo;

            // An empty group list means no tracks are known yet, so nothing is reported.
            if (tracksInfo.getTrackGroupInfos().size() == 0) {
                Log.d("VigoPlayerEventsHandler", "tracksInfo == null");
                return;
            }
            if (delegate != null) {
                trackGroupInfo = null;
                // The loop leaves trackGroupInfo pointing at the first selected group, or null if
                // none is selected, because it resets the variable after each unselected group.
                Iterator iterator = tracksInfo.getTrackGroupInfos().iterator();
                while(iterator.hasNext()){
                     trackGroupInfo = (TracksInfo.TrackGroupInfo) iterator.next();
                    if (trackGroupInfo.isSelected()){
                        break;
                    }
                    trackGroupInfo = null;
                }
                if (trackGroupInfo != null) {
                    TrackGroup trackGroup = trackGroupInfo.getTrackGroup();
                    boolean isAudio = contentType == ContentType.AUDIO;


                    for (int trackGroupNumber = 0; trackGroupNumber < trackGroup.length; trackGroupNumber++) {
                        Format format = trackGroup.getFormat(trackGroupNumber);
                        
                        Log.d("VigoPlayerEventsHandler", "trackInfoGroupSize: " + trackGroup.length +
                                " trackGroupNumber: " + trackGroupNumber +
                                " sampleRate " + format.sampleRate + " bitrate " + format.bitrate/1000 + " height " + format.height);

                        // ExoPlayer uses -1 for an unset sample rate, which video formats have, so
                        // the XOR keeps formats with no sample rate for video content and formats
                        // with one for audio content. For video, a format with sampleRate -1 and
                        // bitrate 2500000 passes and is reported as 2500 kbps with its height.
                        if (isAudio ^ (format.sampleRate == -1)) {
                            // A format with an unknown bitrate falls through to the height report
                            // instead of ending the search.
                            if (format.bitrate != -1) {
                                Log.d("VigoPlayerEventsHandler", "check_format good : sampleRate "+format.sampleRate + " bitrate " + format.bitrate/1000);
                                delegate.onAutoBitrateChange((byte) 0,
                                        (short) format.height,
                                        format.bitrate/1000,
                                        player.getDuration(),
                                        player.getCurrentPosition());
                                // Breaking here skips the height report below, since the bitrate
                                // call already carries the height.
                                break;
                            }
                        }
                        Log.d("VigoPlayerEventsHandler", "check_format bad : sampleRate " + format.sampleRate + " bitrate " + format.bitrate/1000
                                                            + " height " + format.height);
                        if(format.height > 0){
                            delegate.onHeightUpdate((short)format.height);
                        }
                    }
                }
            }
            else {
                Log.d("VigoPlayerEventsHandler", "delegate == null");
            }
        } else {
            Log.d("VigoPlayerEventsHandler", "player == null");
        }
    }

    /**
     * The returned listener captures player for check_format and for play-when-ready handling,
     * while the other callbacks read the session's current player instead.
     */
    static public VigoListener getListener(final Player player, final VigoSession session) {
        return new VigoListener() {

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.d("VigoPlayerEventsHandler", "onLoadingChanged: isLoading " + isLoading);

                if (session != null) {
                    // Locking on the shared time pair keeps the loading counter and the timer in
                    // step across sessions. first accumulates loading milliseconds, and second
                    // holds the start of the open loading period, or 0 when none is open. Example:
                    // one session starts loading at 1000 ms and another at 1500 ms; the first
                    // stops at 2000 ms (count 1) and the second at 3000 ms (count 0), so 2000 ms
                    // is added.
                    synchronized (Vigo.downloadTime) {
                        if (isLoading == false) {
                            session.downloading = false;
                            if (--Vigo.downloadingInstances == 0) {
                                if (Vigo.downloadTime.second != 0L) {
                                    Vigo.downloadTime.first += (int) (SystemClock.elapsedRealtime() - Vigo.downloadTime.second);
                                }
                                Vigo.downloadTime.second = 0L;
                            }
                        } else {
                            session.downloading = true;
                            // Only the change from zero to one loading session opens a timing
                            // period, so overlapping loads do not restart it.
                            if (Vigo.downloadingInstances++ == 0) {
                                Vigo.downloadTime.second = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                }else {
                    Log.d("VigoPlayerEventsHandler", "onLoadingChanged:  session == null");
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.d("VigoPlayerEventsHandler", "onPlayerError: ");
                if (session != null) {
                    if (session.delegate != null) {
                        session.delegate.onError(0,0);
                    }
                }
                else {
                Log.d("VigoPlayerEventsHandler", "onPlayerError:  session == null");
                }
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                                Player.PositionInfo newPosition,
                                                int reason) {

                // A discontinuity whose content position equals the last stored position is
                // ignored.
                if (session != null) {
                    Player player = session.get_player();
                    VigoDelegate delegate = session.delegate;

                    if (player != null && delegate != null && session.last_position != player.getContentPosition()) {
                        // With a nonzero buffer count, the jump is reported as a seek from the
                        // stored position and duration to the new position; otherwise only a
                        // heartbeat is sent.
                        if (delegate.getCurrentBufNum() != 0) {
                            delegate.onSeek(player.getContentPosition(),
                                    session.last_duration,
                                    session.last_position);
                        } else {
                            delegate.onHeartbeat(player.getDuration(), player.getCurrentPosition());
                        }
                    }
                }else {
                    Log.d("VigoPlayerEventsHandler", "onPositionDiscontinuity:  session == null");
                }

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                VigoDelegate delegate;
                Player player;


                if (session != null) {
                    Log.d("VigoPlayerEventsHandler", "onPlayerStateChanged: " + VigoSession.get_player_state_name_exo2(playbackState) + " playWhenReady = " + session.play_when_ready);
                    player = session.get_player();
                    delegate = session.delegate;

                    if (player != null && delegate != null) {
                        switch (playbackState) {
                            case Player.STATE_IDLE: {
                                // Idle clears the stored duration, position and percentage, so a
                                // later discontinuity compares against 0.
                                session.last_duration = 0;
                                session.last_position = 0;
                                session.last_percentage = 0;
                                break;
                            }
                            case Player.STATE_BUFFERING: {
                                // Buffering start is reported only on entering the state, not when
                                // buffering is signalled again.
                                if (Player.STATE_BUFFERING != session.old_state) {
                                    delegate.onBufferingStart(player.getDuration(), player.getCurrentPosition());
                                }
                                if (session.play_when_ready) {
                                    delegate.onResumePlayback(player.getDuration(), player.getCurrentPosition(), false);
                                } else {
                                    // The first buffering while paused sends no pause event; the
                                    // flag is then cleared so later ones do.
                                    if(!session.first_time_buf)
                                        delegate.onPausePlayback(player.getDuration(), player.getCurrentPosition());
                                    session.first_time_buf = false;
                                }
                                break;
                            }

                            case Player.STATE_ENDED: {
                                // playing ended
                                delegate.onPausePlayback(player.getDuration(), player.getCurrentPosition());
                                break;
                            }

                            case Player.STATE_READY: {
                                // Only a buffering-to-ready transition closes a buffering period,
                                // sending the buffered percentage first and then the end event.
                                if (Player.STATE_BUFFERING == session.old_state) {
                                        delegate.onBufferingUpdate(player.getBufferedPercentage(), player.getDuration(), player.getCurrentPosition());
                                        delegate.onBufferingEnd(player.getDuration(), player.getCurrentPosition());
                                }
                                session.first_time_ready = false;
                                break;
                            }
                        }
                    } else {
                        Log.d("VigoPlayerEventsHandler", "onPlayerStateChanged: player is empty!!!");
                    }
                    // The previous state is stored even when the player or delegate is missing, so
                    // the next callback compares against the real last state.
                    session.old_state = playbackState;
                }else {
                    Log.d("VigoPlayerEventsHandler", "onPlayerStateChanged:  session == null state = " + playbackState);
                }
            }

            @Override
            public void onTracksInfoChanged(TracksInfo tracksInfo) {
                if (session != null) {
                    Log.d("VigoPlayerEventsHandler", "onTracksChanged: first_track_selection: " + session.first_track_selection);
                    // The first track change after the listener starts is skipped; later ones
                    // recheck the format.
                    if (!session.first_track_selection) {
                        check_format(player, config.svcidContentTypes.determineType(session.svcid), session.delegate);
                    }
                    session.first_track_selection = false;
                }else {
                    Log.d("VigoPlayerEventsHandler", "onTracksChanged:  session == null");
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Log.d("VigoPlayerEventsHandler", "onPlayWhenReadyChanged:playWhenReady = " + playWhenReady + " reason = " + reason);
                if (session != null && session.delegate != null && player != null) {
                    // Stored so the buffering branch of onPlaybackStateChanged knows whether to
                    // report resume or pause.
                    session.play_when_ready = playWhenReady;

                    if (playWhenReady) {
                        session.delegate.onResumePlayback(player.getDuration(), player.getCurrentPosition(), false);
                        if(session.first_time_buf || session.first_time_ready ) {
                            session.first_time_buf = false;
                            session.first_time_ready = false;
                        }
                    } else {
                        // Pausing before the first ready state sends no pause event. Any call here
                        // clears first_time_ready, and resuming also clears first_time_buf.
                        if(!session.first_time_ready)
                            session.delegate.onPausePlayback(player.getDuration(), player.getCurrentPosition());
                        session.first_time_ready = false;
                    }
                }else {
                    Log.d("VigoPlayerEventsHandler", "onPlayerStateChanged:  session == null or player == null");
                }
            }

        };
    }
}
