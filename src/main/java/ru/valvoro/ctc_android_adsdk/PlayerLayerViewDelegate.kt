/*
 * Callback contract for PlayerLayerView's progress, playing-flag and state reports to its owner.
 */
package ru.valvoro.ctc_android_adsdk

interface PlayerLayerViewDelegate {
    fun playerPlayTimeDidChange(player: PlayerLayerView, currentTime: Double, totalTime: Double)
    fun playerIsPlaying(player: PlayerLayerView, playing: Boolean)
    fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState)
}
