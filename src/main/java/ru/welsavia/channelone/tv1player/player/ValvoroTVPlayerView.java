package ru.welsavia.channelone.tv1player.player;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.epg.EpgProvider;
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker;

/**
 * Playback control surface of the player API.
 */
public interface ValvoroTVPlayerView {

    /**
     * Start or resume playback
     */
    void resume();

    /**
     * Pause the playback
     */
    void pause();

    /**
     * Stop the playback
     */
    void stop();

    /**
     * Sets the ValvoroPLayerView view into which the video frames of the player will be sent
     *
     * @param surfaceView PlayerView
     */
    void setDisplay(PlayerView surfaceView);

    /**
     * Returns the current value playback position.
     */
    long getCurrentPlaybackPosition();

    Quality getQuality();

    /**
     * The returned boolean is the implementation's result for the requested quality.
     */
    boolean setQuality(Quality quality);

    VideoPlayer.State getState();

    VolumeState getVolumeState();

    /**
     * Works together with getVolumeState: VideoPanelPresenter switches between ENABLED and MUTED
     * through this call.
     */
    void setVolumeEnabled(boolean isVolumeEnabled);

    /**
     * needNewPlayerInstance is forwarded by the caller to choose between reusing the existing
     * player and creating a new one.
     */
    void start(PlayerDataSource dataSource, boolean needNewPlayerInstance, ValvoroStatisticTracker statisticTracker, EpgProvider epgProvider);

    int getCurrentWindowIndex();
}
