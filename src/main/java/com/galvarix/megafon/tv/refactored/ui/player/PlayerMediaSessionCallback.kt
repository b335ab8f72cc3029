/*
 * Routes media session transport commands into the player: prepare goes to PlayerOwner's current
 * delegate, while play, pause, rewind, fast-forward and seek go to the view model's current
 * content source.
 */
package com.galvarix.megafon.tv.refactored.ui.player

import android.support.v4.media.session.MediaSessionCompat

class PlayerMediaSessionCallback(
        private val playerOwner: PlayerOwner,
        private val viewModel: PlayerViewModel
) : MediaSessionCompat.Callback() {

    override fun onPrepare() {
        playerOwner.currentPlayerDelegate?.prepare()
    }

    /**
     * Targets are read when each event arrives, so while none is set the command does nothing.
     */
    override fun onPlay() {
        viewModel.currentContentSource?.onPlay()
    }

    override fun onPause() {
        viewModel.currentContentSource?.onPause()
    }

    override fun onRewind() {
        viewModel.currentContentSource?.onFastRewind()
    }

    override fun onFastForward() {
        viewModel.currentContentSource?.onFastForward()
    }

    override fun onSeekTo(pos: Long) {
        viewModel.currentContentSource?.onSeek(pos)
    }

}
