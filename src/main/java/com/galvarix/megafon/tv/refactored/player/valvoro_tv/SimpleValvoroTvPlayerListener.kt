/*
 * Gives every ValvoroTVPlayerListener callback a default body that only writes a Timber debug
 * line, so implementers override just the events they act on and inherit logging for the rest.
 */
package com.galvarix.megafon.tv.refactored.player.valvoro_tv

import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import timber.log.Timber

interface SimpleValvoroTvPlayerListener : ValvoroTVPlayerListener {

    override fun onPausedAdvertValvoroTVPlayer() {
        Timber.d("onPausedAdvertValvoroTVPlayer")
    }

    /**
     * The api is neither logged nor stored, so a class that needs it must override this method.
     */
    override fun onInitValvoroTVPlayer(api: ValvoroTvPlayerApi?) {
        Timber.d("onInitValvoroTVPlayer")
    }

    override fun onAdvertValvoroTVPlayer(advert: Boolean) {
        Timber.d("onAdvertValvoroTVPlayer $advert")
    }

    /**
     * Errors only reach the debug log here, and any recovery has to come from an override.
     */
    override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {
        Timber.d("onErrorValvoroTVPlayer, msg: $msg, code: $code")
    }

    override fun onOrbitChanged(orbitInfo: OrbitInfo) {
        Timber.d("onOrbitChanged, $orbitInfo")
    }

    /**
     * This callback, onMute and onVideoResolutionChanged log only the event name and drop their
     * arguments, unlike the advert, error and orbit callbacks.
     */
    override fun onTimelineChanged(timelineMinutes: Long) {
        Timber.d("onTimelineChanged")
    }

    override fun onMute(mute: Boolean) {
        Timber.d("onMute")
    }

    override fun onPlayClick() {
        Timber.d("onPlayClick")
    }

    override fun onPauseClick() {
        Timber.d("onPauseClick")
    }

    override fun onQualityClick() {
        Timber.d("onQualityClick")
    }

    override fun onSubtitlesButtonClick() {
        Timber.d("onSubtitlesButtonClick")
    }

    override fun onVideoResolutionChanged(width: Int, height: Int) {
        Timber.d("onVideoResolutionChanged")
    }
}
