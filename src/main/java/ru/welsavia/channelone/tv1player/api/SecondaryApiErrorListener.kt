/*
 * Callback contract for failures of secondary requests such as the timezone lookup. Empty ignores
 * both kinds of error for callers that need no reporting.
 */
package ru.welsavia.channelone.tv1player.api

interface SecondaryApiErrorListener {

    fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable)
    fun onParseResponseError(apiUrl: String, e: Throwable)

    object Empty : SecondaryApiErrorListener {
        override fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable) {}
        override fun onParseResponseError(apiUrl: String, e: Throwable) {}
    }
}
