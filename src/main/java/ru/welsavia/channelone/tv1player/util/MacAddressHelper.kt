package ru.welsavia.channelone.tv1player.util

import java.net.NetworkInterface

/**
 * The MAC address of the first network interface that has one, as "aa:bb:cc:dd:ee:ff", or "" when
 * none can be read.
 */
class MacAddressHelper private constructor() {

    val macAddress: String
        get() = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .mapNotNull { it.hardwareAddress }
                .firstOrNull { it.isNotEmpty() }
                ?.joinToString(":") { "%02x".format(it) } ?: ""
        } catch (e: Exception) {
            Loggi.e("MAC_ADDRESS_ERROR", e)
            ""
        }

    companion object {
        private val instance = MacAddressHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
