package ru.welsavia.channelone.tv1player.api

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * Receives the orbit OrbitInfoProvider chose and the stream API URLs that go with it.
 */
interface StreamDataCallback {

    fun sendSelectedOrbit(orbitInfo: OrbitInfo)

    fun collectStreamData(liveStreamApiDataSource: LiveStreamApiDataSource, orbitTrackingData: OrbitTrackingData)
}
