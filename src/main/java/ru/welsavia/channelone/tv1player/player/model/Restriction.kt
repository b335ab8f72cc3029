/*
 * Holds one time-bounded broadcast rule, with allowed and forbidden country and geo lists.
 */
package ru.welsavia.channelone.tv1player.player.model

import java.util.ArrayList

import kotlin.jvm.JvmStatic

data class Restriction(
    val beginTs: Long = 0,
    val endTs: Long = 0,
    val allowedCountries: List<String>,
    val allowedGeo: List<String>,
    val forbiddenCountries: List<String>,
    val forbiddenGeo: List<String>,
    val broadcastingAllowed: Boolean = false
) {
    companion object {
        /**
         * JvmStatic exposes this to Java as a static method. The result has zero timestamps, four
         * empty lists and broadcastingAllowed set to false.
         */
        @JvmStatic
        fun createEmptyRestrictionList() = Restriction(
            allowedCountries = ArrayList(),
            allowedGeo = ArrayList(),
            forbiddenCountries = ArrayList(),
            forbiddenGeo = ArrayList()
        )
    }
}
