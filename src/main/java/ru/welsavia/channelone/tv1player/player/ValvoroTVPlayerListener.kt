/*
 * Declares the callbacks through which the player reports its initialization, user clicks, advert
 * and orbit changes, errors and playback updates to its host. It also provides a no-op
 * implementation.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

interface ValvoroTVPlayerListener {

    fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?)

    fun onPlayClick()

    fun onOrbitChanged(orbitInfo: OrbitInfo)

    fun onAdvertValvoroTVPlayer(advert: Boolean)

    fun onPausedAdvertValvoroTVPlayer()

    fun onPauseClick()

    fun onMute(mute: Boolean)

    fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?)

    fun onVideoResolutionChanged(width: Int, height: Int)

    fun onTimelineChanged(timestamp: Long)

    fun onQualityClick()

    fun onSubtitlesButtonClick()

    /**
     * Every method has an empty body, so this object can be passed wherever a listener is required
     * but no event needs handling.
     */
    object Empty : ValvoroTVPlayerListener {

        override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {}

        override fun onPlayClick() {}

        override fun onOrbitChanged(orbitInfo: OrbitInfo) {}

        override fun onAdvertValvoroTVPlayer(advert: Boolean) {}

        override fun onPausedAdvertValvoroTVPlayer() {}

        override fun onPauseClick() {}

        override fun onMute(mute: Boolean) {}

        override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {}

        override fun onVideoResolutionChanged(width: Int, height: Int) {}

        override fun onTimelineChanged(timestamp: Long) {}

        override fun onQualityClick() {}

        override fun onSubtitlesButtonClick() {}
    }
}
