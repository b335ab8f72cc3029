/*
 * Callback told whether the player entered or left full screen.
 */
package ru.welsavia.channelone.tv1player.widget

fun interface OnFullScreenChangeListener {
    fun onFullScreenChanged(isFullScreen: Boolean)
}
