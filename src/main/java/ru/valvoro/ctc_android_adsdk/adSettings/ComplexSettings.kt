package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context

/**
 * Settings of ads that need the hosting activity.
 */
interface ComplexSettings : AdSettings {
    val activityContext: () -> Context?
}
