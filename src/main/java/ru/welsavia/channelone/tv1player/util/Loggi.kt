package ru.welsavia.channelone.tv1player.util

import android.util.Log

/**
 * The SDK's log: one tag, a message and an optional detail (any value, or a Throwable whose
 * stack trace is appended).
 */
object Loggi {

    private const val TAG = "TV1Player"

    @JvmStatic
    @JvmOverloads
    fun d(message: String?, detail: Any? = null) {
        Log.d(TAG, text(message, detail))
    }

    @JvmStatic
    @JvmOverloads
    fun w(message: String?, detail: Any? = null) {
        Log.w(TAG, text(message, detail))
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, detail: Any? = null) {
        Log.e(TAG, text(message, detail))
    }

    private fun text(message: String?, detail: Any?): String = when (detail) {
        null -> "$message"
        is Throwable -> "$message: ${Log.getStackTraceString(detail)}"
        else -> "$message $detail"
    }
}
