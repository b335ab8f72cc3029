/*
 * Connects a VideoPanel to a VideoPlayer. It maps player events to panel states and to a Callbacks
 * client, and it turns panel taps into player calls. start stores the seek position and the
 * autoplay flag, installs a VideoPlayerListener, then prepares the video. onPrepared later seeks
 * and then starts or pauses. A main-looper Handler runs a hide timer that hides the panel only if
 * the player is STARTED when the timer fires.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import ru.welsavia.channelone.tv1player.entities.DrmInfo;
import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.util.Loggi;
import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

public class VideoPanelPresenter {

    public static final String TAG = "VideoPanelPresenter";

    public final VideoPanel mVideoPanel;
    public final VideoPlayer mVideoPlayer;

    /**
     * Bound to the main looper, so the hide timer always runs on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays empty unless start supplies a position; onPrepared seeks only when it is non-empty.
     */
    public PlaybackPosition mPlaybackPosition = PlaybackPosition.getEmptyPlaybackPosition();
    /**
     * Null until setCallbacks runs, which puts emptyCallbacksListener in place of a null argument.
     */
    public Callbacks mCallbacks;
    /**
     * true lets onPrepared start playback; false makes it pause and report onPauseAfterStart.
     */
    public boolean mAutoPlayback = true;
    /**
     * While true, touch handling shows the seek state instead of the player's state.
     */
    public boolean mSeekInProgress = false;

    /**
     * A paused or stopped player keeps the panel on screen when this fires.
     */
    public final Runnable mHidePanelTimer = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayer.getCurrentState() == VideoPlayer.State.STARTED) {
                mVideoPanel.hide();
            }
        }
    };

    public VideoPanelPresenter(VideoPanel videoPanel, VideoPlayer videoPlayer) {
        mVideoPanel = videoPanel;
        mVideoPlayer = videoPlayer;
        // Registered at construction, so taps can arrive before start sets mCallbacks; the action
        // handlers therefore check it for null.
        mVideoPanel.setActionsListener(new VideoPanelActionsListener());
    }

    public void start(Context context, SourceInfo sourceInfo, PlaybackPosition playbackPosition, boolean autoPlayback, Callbacks callbacks, DrmInfo drmInfo, boolean needNewPlayerInstance, LoadControlsProperties loadControlsProperties) {

        Loggi.d(TAG, "Start playing video from video data: [" + sourceInfo + "]");

        // The position, flag, callbacks and listener are set before prepareVideo, so the player's
        // preparing and prepared events see the new values.
        mPlaybackPosition = playbackPosition;
        mAutoPlayback = autoPlayback;
        setCallbacks(callbacks);
        mVideoPanel.show();
        mVideoPanel.showEmptyState();
        mVideoPlayer.setCallbacksListener(new VideoPlayerListener());

        try {
            mVideoPlayer.prepareVideo(context, needNewPlayerInstance, sourceInfo, drmInfo, loadControlsProperties);
        }catch (Exception e){
            Loggi.d(TAG, "start() error=" + e.getMessage());
            // A synchronous prepare failure goes to the client; mCallbacks is non-null here
            // because setCallbacks ran above.
            mCallbacks.onError(e);
        }
    }

    public void stop() {
        // Detached before stopping, so events raised while the player stops are not routed back
        // into this presenter.
        mVideoPlayer.setCallbacksListener(null);
        mVideoPlayer.stop();
        mVideoPanel.release();
        // Cancels any pending hide, so it cannot run against a released panel.
        stopPanelTimer();
    }

    public void hide() {
        mVideoPanel.gone();
        mVideoPanel.disable();
        // Hiding also mutes an audible player, and show unmutes a muted one.
        if (mVideoPlayer.getVolumeState() == VolumeState.ENABLED) {
            mVideoPlayer.setVolumeEnabled(false);
        }
    }

    public void show() {
        mVideoPanel.enable();
        mVideoPanel.show();
        // Buffering takes priority over play and pause. States with no case, such as ADVERT, leave
        // the panel's current look unchanged.
        switch (mVideoPlayer.getCurrentState()) {
            case STARTED:
                if (mVideoPlayer.isBufferingActive()) {
                    mVideoPanel.showLoading();
                } else {
                    mVideoPanel.showPlayState();
                }
                break;
            case PAUSED:
                if (mVideoPlayer.isBufferingActive()) {
                    mVideoPanel.showLoading();
                } else {
                    mVideoPanel.showPauseState();
                }
                break;
            case STOPPED:
                mVideoPanel.showStopState();
                break;
        }
        // The timer is armed even when paused, but it hides nothing unless the state is STARTED
        // when it fires.
        startPanelTimer();

        if (mVideoPlayer.getVolumeState() == VolumeState.MUTED) {
            mVideoPlayer.setVolumeEnabled(true);
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks != null ? callbacks : emptyCallbacksListener;
    }

    public final void startPanelTimer() {
        // Removing first keeps at most one pending hide. For example, arming at t=0 and again at
        // t=2000 ms hides at 5000 ms, not at 3000 ms.
        mHandler.removeCallbacks(mHidePanelTimer);
        mHandler.postDelayed(mHidePanelTimer, 3000);
    }

    public final void stopPanelTimer() {
        mHandler.removeCallbacks(mHidePanelTimer);
    }

    public class VideoPlayerListener implements PlayerCallbacks {

        @Override
        public void onPreparing() {
            Loggi.d(TAG, "onPreparing()");
            mVideoPanel.showLoading();
            mCallbacks.onInitBufferingStart();
        }

        @Override
        public void onPrepared() {
            Loggi.d(TAG, "onPrepared()");

            mVideoPanel.hideLoading();
            mCallbacks.onInitBufferingEnd();

            // The stored position is applied before the play decision, so playback begins at that
            // point.
            if (!mPlaybackPosition.isEmpty()) {
                mVideoPlayer.seekTo(mPlaybackPosition);
            }

            // During an advert the autoplay or pause step is skipped, and onPauseAfterStart is not
            // sent.
            if (mVideoPlayer.getCurrentState() == VideoPlayer.State.ADVERT) {
                return;
            }

            if (mAutoPlayback) {
                if (mVideoPlayer.getCurrentState() != VideoPlayer.State.STARTED) {
                    mVideoPlayer.start();
                }
            } else {
                // The timer is cancelled so the panel stays visible while playback is held paused.
                stopPanelTimer();
                mVideoPlayer.pause();
                mCallbacks.onPauseAfterStart();
            }
        }

        @Override
        public void onStarted() {
            Loggi.d(TAG, "onStarted()");

            mVideoPanel.showPlayState();
            startPanelTimer();
            mCallbacks.onStart();
        }

        @Override
        public void onResume() {
            Loggi.d(TAG, "play");
            mVideoPanel.showPlayState();
            startPanelTimer();
        }

        @Override
        public void onPause() {
            Loggi.d(TAG, "pause");
            mVideoPanel.showPauseState();
            stopPanelTimer();
        }

        @Override
        public void onTimeLineChanged(long time) {
            mCallbacks.onTimeLineChanged(time);
        }

        @Override
        public void onPlaybackComplete() {
            Loggi.d(TAG, "playback complete");
            // Teardown happens before the client is told.
            stop();
            mCallbacks.onCompletion();
        }

        @Override
        public void onError(Exception ex) {
            Loggi.d(TAG, "video player error");
            // Same teardown as on completion; the exception is then passed on unchanged.
            stop();
            mCallbacks.onError(ex);
        }

        @Override
        public void updateTimeInfo(int duration, int currentPosition) {
            // Integer division drops the remainder in the log only; for example, 125999 / 1000
            // gives 125.
            Loggi.d(TAG, "updateTimeInfo() time info: " + currentPosition / 1000 + " / " + duration / 1000);
            mVideoPanel.setTimeInfo(duration, currentPosition);
            // The panel takes (duration, position), but the callback takes (position, duration).
            mCallbacks.updateTime(currentPosition, duration);
        }

        @Override
        public void onMute(boolean isMuted) {
            Loggi.d(TAG, "onMute() mute = " + isMuted);
            mVideoPanel.showMuteState(isMuted);
            if (mCallbacks != null) {
                mCallbacks.onMute(isMuted);
            }
        }

        @Override
        public void onSubtitlesReceived(boolean isSubtitlesReceived) {
            Loggi.d(TAG, "onSubtitlesReceived()");
            mVideoPanel.hasSubtitles(isSubtitlesReceived);
        }

        @Override
        public void onSubtitlesChanged(Subtitle subtitle) {
            Loggi.d(TAG, "onSubtitlesChanged() to subtitles" + subtitle);
            mVideoPanel.setSubtitle(subtitle);
        }
    }

    public class VideoPanelActionsListener implements VideoPanel.Actions {

        /**
         * Records whether the panel was already showing when a touch began.
         */
        public boolean startInteractionWithVisiblePanel;

        @Override
        public void onPlayClick() {
            if (mCallbacks != null) {
                mCallbacks.onPlayClick();
            }
        }

        @Override
        public void onPauseClick() {
            if (mCallbacks != null) {
                mCallbacks.onPauseClick();
            }
            // The player is paused even when no callbacks are set.
            mVideoPlayer.pause();
        }

        @Override
        public void onQualityClick() {
            if (mCallbacks != null) {
                mCallbacks.onQualityClick();
                // The quality list is read from the player at the moment of the tap.
                mCallbacks.showQualityControl(mVideoPlayer.getAvailableQualities());
            }

        }

        @Override
        public void onSubtitlesClick() {
            if (mCallbacks != null) {
                mCallbacks.onSubtitlesClick();
            }
            if (mVideoPlayer != null) {
                mVideoPlayer.selectNextSubtitle();
            }
        }

        @Override
        public void onStartInteractionWithPanel() {
            // Captured before anything else changes, so the stop handler can tell a tap on a
            // visible panel from a tap that revealed it.
            startInteractionWithVisiblePanel = mVideoPanel.isVisible();

            // No hide can fire while a touch is in progress.
            stopPanelTimer();
            if (mSeekInProgress) {
                mVideoPanel.showSeekState();
            } else {
                switch (mVideoPlayer.getCurrentState()) {
                    case STARTED:
                        if (!mVideoPlayer.isBufferingActive()) {
                            mVideoPanel.showPlayState();
                        }
                        break;
                    case PAUSED:
                        if (!mVideoPlayer.isBufferingActive()) {
                            mVideoPanel.showPauseState();
                        }
                        break;
                    case STOPPED:
                        mVideoPanel.showStopState();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onStopInteractionWithPanel(boolean singleTap) {

            if (mSeekInProgress) {
                mVideoPanel.showSeekState();

            } else if (mVideoPlayer.getCurrentState() == VideoPlayer.State.STARTED) {

                if (!mVideoPlayer.isBufferingActive()) {
                    // A single tap on a panel that was already visible hides it after 1000 ms. A
                    // drag, or a tap that revealed the panel, restores the play state and the full
                    // 3000 ms timer. A state other than STARTED, or active buffering, leaves the
                    // timer stopped, so the panel stays.
                    if (startInteractionWithVisiblePanel && singleTap) {
                        mHandler.removeCallbacks(mHidePanelTimer);
                        mHandler.postDelayed(mHidePanelTimer, 1000);
                    } else {
                        mVideoPanel.showPlayState();
                        startPanelTimer();
                    }
                }
            }
        }

        @Override
        public void onContinueInteractionWithPanel() {
            // The countdown is extended only while the panel is visible, so this never arms a hide
            // for a hidden panel.
            if (mVideoPanel.isVisible()) {
                startPanelTimer();
            }
        }
    }

    /**
     * Fallback installed by setCallbacks when it is given null; every method is empty.
     */
    public final Callbacks emptyCallbacksListener = new Callbacks() {
        @Override
        public void updateTime(int currentMillis, int totalMillis) {

        }

        @Override
        public void onQualityClick() {

        }

        @Override
        public void showQualityControl(List<Quality> qualityList) {

        }

        @Override
        public void onSubtitlesClick() {

        }

        @Override
        public void onPlayClick() {

        }

        @Override
        public void onPauseClick() {

        }

        @Override
        public void onMute(boolean isMuted) {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onTimeLineChanged(long liveTimestamp) {

        }

        @Override
        public void onPauseAfterStart() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onInitBufferingStart() {

        }

        @Override
        public void onInitBufferingEnd() {

        }
    };

    public interface Callbacks {

        void onQualityClick();

        void showQualityControl(List<Quality> qualityList);

        void onSubtitlesClick();

        void onPlayClick();

        void onPauseClick();

        void onMute(boolean isMuted);

        void onCompletion();

        void onError(Exception e);

        void onTimeLineChanged(long liveTimestamp);

        void onPauseAfterStart();

        void onStart();

        void onInitBufferingStart();

        void onInitBufferingEnd();

        /**
         * The order here is (current, total), the reverse of VideoPanel.setTimeInfo.
         */
        void updateTime(int currentMillis, int totalMillis);
    }
}
