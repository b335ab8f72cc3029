/*
 * Holds a time span as two Long values, start and end, compared by value; emptyPeriod gives the
 * zero span that Program.emptyProgram uses.
 */
package ru.welsavia.channelone.tv1player.epg.model

/**
 * просто период времени.
 *
 * @property startTime - время начала периода.
 * @property engTime - время окончания периода.
 */
class Period(
    val startTime: Long,
    val engTime: Long
) {

    override fun toString(): String {
        return "Period(startTime=$startTime, engTime=$engTime)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Period) return false

        if (startTime != other.startTime) return false
        if (engTime != other.engTime) return false

        return true
    }

    /**
     * Combines the two Long hashes with 31, so Period(0, 0) hashes to 31 * 0 + 0 = 0, matching
     * equals over both fields.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + engTime.hashCode()
        return result
    }

    companion object {
        fun emptyPeriod() = Period(0L, 0L)
    }
}
