/*
 * Contract for an ad view that is prepared, cached, played and released through suspending calls,
 * with listeners notified through a multicast delegate.
 */
package ru.valvoro.interfaces

import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.view.AdViewListener

interface AdView {

    val multicast: MulticastDelegate<AdViewListener>

    fun prepare(data: Any?, adSettings: AdSettings?)
    fun beginCaching()
    fun release()
    suspend fun play()
    suspend fun getAllViews(): List<AdView>
}
