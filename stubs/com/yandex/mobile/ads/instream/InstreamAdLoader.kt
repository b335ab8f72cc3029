// Stand-in for the ad network SDK's in-stream ad loader: it loads no ad and reports that to its listener.
package com.yandex.mobile.ads.instream

import android.content.Context
import android.os.Handler
import android.os.Looper

class InstreamAdLoader(context: Context) {
    private var listener: InstreamAdLoadListener? = null

    fun setInstreamAdLoadListener(listener: InstreamAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Reports the failure on the main thread, to the listener set by then.
     */
    fun loadInstreamAd(context: Context, configuration: InstreamAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onInstreamAdFailedToLoad("No ad: the ad network is not part of this build")
        }
    }
}
