package ru.welsavia.channelone.tv1player.player

/**
 * The player's answers to its screen going to and coming back from the background.
 */
interface ValvoroTvPlayerLifecycleBehaviour {

    fun resumeFromBackground(isPlayingInBackground: Boolean)

    fun hidePlayer(isPlayingInBackground: Boolean)

    fun setHiddenState(isHidden: Boolean)
}
