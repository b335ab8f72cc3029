/*
 * Wraps Context lookups: colors, color state lists and drawables by resource id, a foreground
 * check for the current process, the night-mode flag and a memory snapshot. Both ActivityManager
 * helpers fetch the service with a safe cast and return false or null when it is missing.
 */
package com.galvarix.megafon.tv.refactored.extension

import android.app.ActivityManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Process
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)

/**
 * The !! turns a null from AppCompatResources into a NullPointerException, so callers get either a
 * non-null ColorStateList or a crash.
 */
fun Context.colorList(@ColorRes resId: Int): ColorStateList = AppCompatResources.getColorStateList(this, resId)!!

fun Context.drawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)

/**
 * Checks if application presents on the screen now
 */
fun Context.isForeground(): Boolean {
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // A null process list counts as not in the foreground.
    val runningAppProcesses = activityManager?.runningAppProcesses ?: return false
    // Keeps only entries whose pid matches this process; only the first match is examined below.
    val listOfProcesses = runningAppProcesses.filter {
        it.pid == Process.myPid()
    }
    if (listOfProcesses.isEmpty()) return false
    val foregroundProcessInfo = listOfProcesses[0]
    // Lower importance values mean more visible, so foreground and anything ranked above it pass.
    return foregroundProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}

/**
 * Masks uiMode to its night bits first, because uiMode also carries the UI type bits.
 */
fun Context.isDarkTheme() =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Returns null if ActivityManager is unavailable. Otherwise getMemoryInfo fills memoryInfo in place.
 */
fun Context.getRamInfo(): ActivityManager.MemoryInfo? {
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return activityManager?.let {
        val memoryInfo = ActivityManager.MemoryInfo()
        it.getMemoryInfo(memoryInfo)
        memoryInfo
    }
}
