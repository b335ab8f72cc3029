/*
 * Gives every BufferingPlayerListener callback a default body that only writes its name to the
 * Timber debug log, so implementers override just the callbacks they need.
 */
package com.galvarix.megafon.tv.refactored.player.valvoro_tv

import ru.welsavia.channelone.tv1player.player.BufferingPlayerListener
import timber.log.Timber

interface SimpleValvoroTvBufferingListener : BufferingPlayerListener {

    override fun bufferingStart() {
        Timber.d("bufferingStart")
    }

    override fun bufferingEnd() {
        Timber.d("bufferingEnd")
    }

    override fun initBufferingStart() {
        Timber.d("initBufferingStart")
    }

    override fun initBufferingEnd() {
        Timber.d("initBufferingEnd")
    }
}
