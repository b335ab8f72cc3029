package ru.welsavia.channelone.tv1player.player.model

/**
 * The regional orbit the player chose, told to the host through onOrbitChanged.
 */
data class OrbitInfo(
    val timezones: List<String>,
    val regionIsoCodes: List<String>,
    val geoNameIds: List<Int>
) {

    companion object {
        @JvmStatic
        fun createOrbitInfoFromTimeZone(timezone: String?) =
            OrbitInfo(listOfNotNull(timezone), emptyList(), emptyList())
    }
}
