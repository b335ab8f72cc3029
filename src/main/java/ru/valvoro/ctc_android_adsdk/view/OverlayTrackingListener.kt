/*
 * Called to track a go-to, the click-through of an ad.
 */
package ru.valvoro.ctc_android_adsdk.view

interface OverlayTrackingListener {
    fun trackGoTo()
}
