/*
 * Turns the callback-based Yandex instream ad load into a suspend call that returns the loaded ad
 * or throws. It sets a load listener that resumes the coroutine with the ad, or with an Exception
 * carrying the failure message, and then starts the load.
 */
@file:JvmName("YandexSdkExtentionsKt")

package ru.valvoro.extensions

import android.content.Context

import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdLoadListener
import com.yandex.mobile.ads.instream.InstreamAdLoader
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun InstreamAdLoader.loadAd(context: Context, configuration: InstreamAdRequestConfiguration)
    : InstreamAd = suspendCoroutine { continuation ->
    try {
        setInstreamAdLoadListener(object : InstreamAdLoadListener {
            override fun onInstreamAdLoaded(instreamAd: InstreamAd) {
                continuation.resume(instreamAd)
            }

            override fun onInstreamAdFailedToLoad(message: String) {
                continuation.resumeWithException(Exception(message))
            }
        })
        loadInstreamAd(context, configuration)
    } catch (ex: Exception) {
        continuation.resumeWithException(Exception(ex.message ?: ""))
    }
}
