/*
 * Holds the settings a NexPlayer is set up with, and gives them value semantics written by hand.
 * Two configs are equal when all five fields match, hashCode folds in the same fields, and
 * toString lists them.
 */
package com.galvarix.megafon.tv.refactored.player.nexplayer

class NexPlayerConfig(
    val appCode: String,
    val logSharingMode: Boolean,
    val drmKeyServer: String,
    val initialBitrate: Int,
    val isTrailerMode: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is NexPlayerConfig) return false

        if (appCode != other.appCode) return false
        if (logSharingMode != other.logSharingMode) return false
        if (drmKeyServer != other.drmKeyServer) return false
        if (initialBitrate != other.initialBitrate) return false
        if (isTrailerMode != other.isTrailerMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the multiplier 31 in declaration order, booleans as 1 or 0, so
        // equal configs always get equal hashes.
        var result = appCode.hashCode()
        result = 31 * result + (if (logSharingMode) 1 else 0)
        result = 31 * result + drmKeyServer.hashCode()
        result = 31 * result + initialBitrate
        result = 31 * result + (if (isTrailerMode) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NexPlayerConfig(appCode=$appCode, logSharingMode=$logSharingMode, drmKeyServer=$drmKeyServer, initialBitrate=$initialBitrate, isTrailerMode=$isTrailerMode)"
    }
}
