/*
 * Builds an OrbitInfo from an Orbit, copying its timezones, region ISO codes and geo name ids into
 * new ArrayLists.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

object OrbitInfoMapper {
	fun map(orbit: Orbit): OrbitInfo {
		return OrbitInfo(
			ArrayList(orbit.timezones),
			ArrayList(orbit.regionIsoCode),
			ArrayList(orbit.geoNameIds)
		)
	}
}
