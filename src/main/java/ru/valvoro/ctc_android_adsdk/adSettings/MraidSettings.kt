package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature

/**
 * Settings of an MRAID ad; adState is kept here while the ad runs.
 */
class MraidSettings(
    override val activityContext: () -> Context?,
    val showUrlHandler: (String) -> Unit,
    val playVideoHandler: (String) -> Unit,
    val placementType: PlacementType = PlacementType.interstitial,
    val supportedFeature: Array<SupportedNativeFeature> = arrayOf(),
    val adShowConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
    var adState: MraidState = MraidState.loading
) : ComplexSettings
