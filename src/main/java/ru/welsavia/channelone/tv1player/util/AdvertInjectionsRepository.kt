/*
 * Fetches the ad-injection schedule from a configured URL through a Retrofit API and returns an
 * empty list on every failure. HTTP errors, timeouts, unknown hosts and malformed JSON are
 * reported to the `SecondaryApiErrorListener`. Instances come only from `createInstance`, which
 * builds the API from the given Retrofit.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.stream.MalformedJsonException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.AdInjectionScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.entries.AdInjection

class AdvertInjectionsRepository private constructor(
        private val adInjectionScheduleApi: AdInjectionScheduleApi,
        private val mScheduleUrl: String?,
        private val secondaryApiErrorListener: SecondaryApiErrorListener,
) {

    fun schedule(): List<AdInjection> {
        // A null or empty URL means no request is made and no error is reported.
        if (mScheduleUrl.isNullOrEmpty()) return arrayListOf()

        try {
            // `execute()` runs the call synchronously and blocks the calling thread until a
            // response or an exception arrives.
            val response = adInjectionScheduleApi.getAdInjectionSchedule(mScheduleUrl).execute()

            if (response.isSuccessful) {
                // A successful response whose body or `adInjections` is null falls through to the
                // empty list without any report.
                response.body()?.adInjections?.let { return it }
            } else {
                Loggi.e("Response with http error code", mScheduleUrl)
                secondaryApiErrorListener.onRequestHttpErrorCode(response.code(), mScheduleUrl, HttpRequestException(response.code()))
            }
        } catch (e: Exception) {
            when (e) {
                is MalformedJsonException -> {
                    Loggi.e("Cant parse json. ${e.message}", e)
                    secondaryApiErrorListener.onParseResponseError(mScheduleUrl, e)
                }
                is SocketTimeoutException -> {
                    Loggi.e("Response with http error code", mScheduleUrl)
                    // A timeout is reported to the listener as HTTP 504.
                    secondaryApiErrorListener.onRequestHttpErrorCode(504, mScheduleUrl, HttpRequestException(504))
                }
                is UnknownHostException -> {
                    Loggi.e("Response with http error code", mScheduleUrl)
                    // An unknown host is reported to the listener as HTTP 404.
                    secondaryApiErrorListener.onRequestHttpErrorCode(404, mScheduleUrl, HttpRequestException(404))
                }
                else -> {
                    // Any other exception is only logged and never reaches the listener.
                    Loggi.e("Cant get ad inject schedule", e)
                }
            }
        }

        return arrayListOf()
    }

    companion object {

        fun createInstance(retrofit: Retrofit, adInjectionScheduleUrl: String?, secondaryApiErrorListener: SecondaryApiErrorListener): AdvertInjectionsRepository {
            val api = retrofit.create(AdInjectionScheduleApi::class.java)
            return AdvertInjectionsRepository(api, adInjectionScheduleUrl, secondaryApiErrorListener)
        }
    }
}
