/*
 * Callback reporting whether a Chromecast device is available; Empty ignores every call.
 */
package ru.welsavia.channelone.tv1player.cast

interface ChromeCastIsAvailableListener {
    fun onChromeCastIsAvailableListener(isAvailable: Boolean)

    object Empty : ChromeCastIsAvailableListener {
        override fun onChromeCastIsAvailableListener(isAvailable: Boolean) {
        }
    }
}
