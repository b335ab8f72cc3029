/*
 * Points to a track by group and index, where -1 means not found.
 */
package ru.welsavia.channelone.tv1player.entities

class TrackIndex(var groupIndex: Int, var trackIndex: Int, var bitrate: Long) {

    companion object {}

    fun getBitrateKbs(): Int {
        // Divides by 1024 and rounds up, so 1500 gives 2.
        return Math.ceil(bitrate / 1024f.toDouble()).toInt()
    }

    fun isTrackFound(): Boolean {
        return trackIndex != -1
    }

    fun isGroupFound(): Boolean {
        return groupIndex != -1
    }
}
