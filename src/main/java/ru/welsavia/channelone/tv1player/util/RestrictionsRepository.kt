/*
 * Fetches the restrictions schedule synchronously from a list of URLs, keeping a cursor on the one
 * in use. Each call to restrictionsResult queries the URL at the cursor once and returns the body
 * if it holds restrictionApiModels. A body without them, or any thrown exception, moves the cursor
 * so the next call tries the following URL. Failures are reported to the SecondaryApiErrorListener
 * and end in a null result.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.stream.MalformedJsonException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.RestrictionsScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult

class RestrictionsRepository private constructor(
    private val restrictionsScheduleApi: RestrictionsScheduleApi,
    private val restrictionsApiUrls: List<String>,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {
    private var actualIndex = 0

    /**
     * Moves the cursor round-robin: with three URLs, index 2 wraps back to 0. With an empty list,
     * 0 < -1 is false, so the cursor stays at 0.
     */
    fun switchActualIndex() {
        if (actualIndex < restrictionsApiUrls.size - 1) {
            actualIndex++
        } else {
            actualIndex = 0
        }
    }

    fun restrictionsResult(): RestrictionsResult? {
        if (restrictionsApiUrls.isEmpty()) {
            return null
        }
        val restrictionsApiUrl = restrictionsApiUrls[actualIndex]
        try {
            // execute() blocks the calling thread until a response arrives or the request throws.
            val response = restrictionsScheduleApi.getRestrictionsSchedule(restrictionsApiUrl)
                    .execute()
            if (response.isSuccessful) {
                val restrictionsResult = response.body()
                if (restrictionsResult?.restrictionApiModels != null) {
                    return restrictionsResult
                } else {
                    Loggi.d("RESTRICTION response is not correct. Switch to next")
                    switchActualIndex()
                }
            } else {
                // An HTTP error status is reported but leaves the cursor in place, so the next
                // call retries the same URL.
                Loggi.e("Response with http error code", restrictionsApiUrl)
                secondaryApiErrorListener.onRequestHttpErrorCode(
                    response.code(),
                    restrictionsApiUrl,
                    HttpRequestException(response.code())
                )
            }
        } catch (e: Exception) {
            // Timeouts and unknown hosts are mapped to the HTTP-style codes 504 and 404, so the
            // listener receives them the same way as server error codes.
            when (e) {
                is MalformedJsonException -> {
                    Loggi.e("Cant parse json. ${e.message}", e)
                    secondaryApiErrorListener.onParseResponseError(restrictionsApiUrl, e)
                }
                is SocketTimeoutException -> {
                    Loggi.e("Response with http error code", restrictionsApiUrl)
                    secondaryApiErrorListener.onRequestHttpErrorCode(
                        504,
                        restrictionsApiUrl,
                        HttpRequestException(504)
                    )
                }
                is UnknownHostException -> {
                    Loggi.e("Response with http error code", restrictionsApiUrl)
                    secondaryApiErrorListener.onRequestHttpErrorCode(
                        404,
                        restrictionsApiUrl,
                        HttpRequestException(404)
                    )
                }
                else -> Loggi.e("RESTRICTIONS_API_ERROR: cant get restrictionApiModels schedule", e)
            }
            // Every caught exception, whichever branch handled it, moves on to the next URL.
            switchActualIndex()
        }
        return null
    }


    companion object {
        /**
         * Creates the Retrofit service for RestrictionsScheduleApi and pairs it with the URL list.
         * The constructor is private, so instances come from here.
         */
        fun createInstance(
            retrofit: Retrofit,
            restrictionsApiUrls: List<String>,
            secondaryApiErrorListener: SecondaryApiErrorListener
        ): RestrictionsRepository {
            val restrictionsScheduleApi = retrofit.create(RestrictionsScheduleApi::class.java)
            return RestrictionsRepository(restrictionsScheduleApi, restrictionsApiUrls, secondaryApiErrorListener)
        }
    }
}
