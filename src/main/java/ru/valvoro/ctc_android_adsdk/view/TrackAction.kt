package ru.valvoro.ctc_android_adsdk.view

/**
 * A time handler of PlayerLayerView: it is kept while process returns true.
 */
interface TrackAction {
    fun process(time: Double): Boolean
}
