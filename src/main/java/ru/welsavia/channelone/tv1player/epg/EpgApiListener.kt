/*
 * Hears EPG request failures: an HTTP error code, or an answer that cannot be parsed.
 */
package ru.welsavia.channelone.tv1player.epg

interface EpgApiListener {

    fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable)

    fun onEpgApiParseResponseError(apiUrl: String, e: Throwable)
}
