// Stand-in for the ad network SDK's in-stream load listener.
package com.yandex.mobile.ads.instream

interface InstreamAdLoadListener {
    fun onInstreamAdLoaded(instreamAd: InstreamAd)
    fun onInstreamAdFailedToLoad(message: String)
}
