/*
 * Callbacks a player reports to its host; the Boolean results let the host steer how the player
 * reacts.
 */
package com.galvarix.megafon.tv.refactored.player

import com.galvarix.megafon.tv.refactored.player.exception.PlayerErrorTrackInfo

interface PlayerEventListener {
    fun onContentEnd()
    fun onPlayerSelfPause()
    fun onRendererError(errorInfo: PlayerErrorTrackInfo): Boolean
    fun onPlayerSelfResume(): Boolean
    val isStartupExceptionThresholdExceeded: Boolean
}
