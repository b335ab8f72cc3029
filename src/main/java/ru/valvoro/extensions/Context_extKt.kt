/*
 * Divides pixels by display density, e.g. 300 px at 2.0 gives 150.
 */
@file:JvmName("Context_extKt")

package ru.valvoro.extensions

import android.content.Context

fun Context.px2Dp(px: Int): Float = px / resources.displayMetrics.density
