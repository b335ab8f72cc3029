/*
 * Holds an ad's left and top offsets together with its size.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.util.Size

data class AdPosition(val left: Int, val top: Int, val size: Size)
