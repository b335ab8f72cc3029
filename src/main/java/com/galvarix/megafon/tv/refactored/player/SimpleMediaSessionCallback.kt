package com.galvarix.megafon.tv.refactored.player

import android.support.v4.media.session.MediaSessionCompat

/**
 * Forwards prepare, play, pause, stop and seek from the media session to the owner's current
 * delegate, and drops them when it is null. The delegate is looked up on every call, so a swapped
 * player gets all later commands.
 */
class SimpleMediaSessionCallback(private val playerOwner: PlayerOwner) : MediaSessionCompat.Callback() {

    override fun onPrepare() {
        playerOwner.currentPlayerDelegate?.prepare()
    }

    override fun onPlay() {
        playerOwner.currentPlayerDelegate?.play()
    }

    override fun onPause() {
        playerOwner.currentPlayerDelegate?.pause()
    }

    override fun onStop() {
        playerOwner.currentPlayerDelegate?.stop()
    }

    override fun onSeekTo(pos: Long) {
        playerOwner.currentPlayerDelegate?.seekTo(pos)
    }
}
