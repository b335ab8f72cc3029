package ru.welsavia.channelone.tv1player.player.model

data class RestrictionData(
        val restrictions: List<Restriction>,
        val currentTimestamp: Long
) {
    // An empty instance is marked by no restrictions and a timestamp of -1
    fun isEmptyRestriction() = restrictions.isEmpty() && currentTimestamp == -1L

    companion object {
        /**
         * Only -1 with no restrictions counts as empty. An empty list with another timestamp does
         * not.
         */
        fun createEmptyRestrictionData() = RestrictionData(emptyList(), -1L)
    }
}
