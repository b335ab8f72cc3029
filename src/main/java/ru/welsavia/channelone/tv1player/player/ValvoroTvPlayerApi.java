/*
 * Merges four player interfaces into one API type, plus an empty listener.
 */
package ru.welsavia.channelone.tv1player.player;

public interface ValvoroTvPlayerApi extends StatisticMethods, VideoPlayerCallbacks, ValvoroTVPlayerView, ValvoroTVPlayerCallbacks {

    interface OnSeekAllowedChangeListener {
    }
}
