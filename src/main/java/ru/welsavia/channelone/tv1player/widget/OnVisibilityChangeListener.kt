/*
 * Callback told whether the watched view became visible or hidden.
 */
package ru.welsavia.channelone.tv1player.widget

fun interface OnVisibilityChangeListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
