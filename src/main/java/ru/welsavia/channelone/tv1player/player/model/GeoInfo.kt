package ru.welsavia.channelone.tv1player.player.model

/**
 * The viewer's geo and country as the stream list reports them; restrictions match on country.
 */
data class GeoInfo(val geo: String, val country: String) {

    companion object {
        @JvmStatic
        fun createEmptyGeoInfo() = GeoInfo("", "")
    }
}
