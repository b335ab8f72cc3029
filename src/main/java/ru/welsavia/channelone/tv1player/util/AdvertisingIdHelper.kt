package ru.welsavia.channelone.tv1player.util

import android.provider.Settings
import ru.welsavia.channelone.tv1player.ValvoroSDK

/**
 * The device's advertising id for the ad and tracking templates; null while the SDK has no
 * context.
 */
class AdvertisingIdHelper private constructor() {

    val advertisingId: String?
        get() = ValvoroSDK.getInstance()?.let {
            Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
        }

    companion object {
        private val instance = AdvertisingIdHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
