/*
 * Callback for a stopped stream; Empty ignores the call.
 */
package ru.welsavia.channelone.tv1player.cast

interface ChromeCastStreamListener {
    fun onStreamStop()

    object Empty : ChromeCastStreamListener {
        override fun onStreamStop() {
        }
    }
}
