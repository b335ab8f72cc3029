/*
 * Counts buffering events and errors for one playback source, whose URL the constructor copies
 * from the given SourceInfo.
 */
package ru.welsavia.channelone.tv1player.entities

import ru.welsavia.channelone.tv1player.player.model.SourceInfo

class Cdn {
    var bandwidth: Long = 0
    var url: String = ""
    var cdn: String = ""
    var bufferingCount: Int = 0
    var errorCounter: Int = 0
    var isActive: Boolean = false

    constructor(sourceInfo: SourceInfo) {
        this.url = sourceInfo.videoUrl
    }

    fun incrementError() {
        errorCounter++
    }

    fun incrementBuffering() {
        bufferingCount++
    }
}
