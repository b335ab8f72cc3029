/*
 * Pairs a single Program with its optional ad positions, tvis entries and tracking. Equality,
 * hashing and toString are written out field by field, so these objects compare by content.
 */
package ru.welsavia.channelone.tv1player.entities

import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry
import ru.welsavia.channelone.tv1player.epg.model.Program

class EpgProgramData(
    val program: Program,
    val adPositions: List<AdPositionEntry>?,
    val tvisEntries: List<TvisEntry>?,
    val tracking: Tracking?
) {
    /**
     * Two instances are equal only when all four fields match. Null lists match only null, and
     * non-null lists compare their elements in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgProgramData) return false

        if (program != other.program) return false
        if (adPositions != other.adPositions) return false
        if (tvisEntries != other.tvisEntries) return false
        if (tracking != other.tracking) return false

        return true
    }

    /**
     * Each field is folded in with 31 and null counts as 0, so equal objects hash alike. For
     * example, a program hash of 1 with the rest null gives 29791.
     */
    override fun hashCode(): Int {
        var result = program.hashCode()
        result = 31 * result + (adPositions?.hashCode() ?: 0)
        result = 31 * result + (tvisEntries?.hashCode() ?: 0)
        result = 31 * result + (tracking?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EpgProgramData(program=$program, adPositions=$adPositions, tvisEntries=$tvisEntries, tracking=$tracking)"
    }
}
