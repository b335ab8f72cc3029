package ru.welsavia.channelone.tv1player.util

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.atomic.AtomicBoolean
import ru.welsavia.channelone.tv1player.ValvoroSDK

/**
 * The device's advertising id for the ad and tracking templates. The first read starts the lookup
 * in the background, so reads give null until it has finished or when Play services cannot tell.
 */
class AdvertisingIdHelper private constructor() {

    private val isLookupStarted = AtomicBoolean(false)

    @Volatile
    private var cachedId: String? = null

    val advertisingId: String?
        get() {
            val context = ValvoroSDK.getInstance()
            if (context != null && isLookupStarted.compareAndSet(false, true)) {
                Thread {
                    cachedId = try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context).id
                    } catch (e: Exception) {
                        Loggi.w("ADVERTISING_ID_ERROR", e)
                        null
                    }
                }.start()
            }
            return cachedId
        }

    companion object {
        private val instance = AdvertisingIdHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
