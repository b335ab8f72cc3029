/*
 * Callback through which EPG code reports that a new program has begun.
 */
package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.Program

internal interface InternalEpgListener {
    fun newProgramStarted(program: Program)
}
