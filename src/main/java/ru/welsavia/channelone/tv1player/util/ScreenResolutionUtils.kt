/*
 * Gives the pixel size of an activity's default display, preferring the real size obtained by
 * reflection over the DisplayMetrics size.
 */
package ru.welsavia.channelone.tv1player.util

import android.app.Activity
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

object ScreenResolutionUtils {

    fun detectScreenResolution(activity: Activity?): ScreenResolution {
        activity?.windowManager?.let { w ->
            val display = w.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)

            var width = metrics.widthPixels
            var height = metrics.heightPixels

            try {
                val realSize = Point()
                // Called reflectively; on any exception the metrics width and height stay in use.
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
                width = realSize.x
                height = realSize.y
            } catch (e: Exception) {
                // getRealSize is not available, keep the metrics size
            }
            return ScreenResolution(width, height)
        }
        // A null activity or window manager yields 0x0, so callers must handle a zero size.
        return ScreenResolution(0, 0)
    }

    data class ScreenResolution(val widthPixels: Int, val heightPixels: Int)
}
