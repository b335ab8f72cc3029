/*
 * Returns true until time reaches targetTime, then runs the action and returns false; with
 * targetTime 5, time 4.9 gives true.
 */
package ru.valvoro.ctc_android_adsdk.view

internal class Once(private val targetTime: Double, private val action: (() -> Unit)): TrackAction {
    override fun process(time: Double): Boolean {
        if (time < targetTime) return true
        action.invoke()
        return false
    }
}
