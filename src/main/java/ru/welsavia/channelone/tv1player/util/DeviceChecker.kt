package ru.welsavia.channelone.tv1player.util

import android.content.pm.PackageManager
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK

object DeviceChecker {

    val isTablet: Boolean
    val isTv: Boolean
        get() = field || isTvModeEnabled

    var isTvModeEnabled: Boolean = false

    /**
     * Runs once, on first access. A device without a touchscreen counts as a TV, and so does any
     * device while isTvModeEnabled is set.
     */
    init {
        isTablet = ValvoroSDK.getInstance()?.resources?.getBoolean(R.bool.is_tablet) ?: false
        isTv = ValvoroSDK.getInstance()?.packageManager?.run {
            !hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        } ?: false || isTvModeEnabled
    }
}
