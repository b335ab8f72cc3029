/*
 * Receives program changes. Empty ignores them, so a released provider can drop its real listener.
 */
package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.ClientProgram

interface EpgListener {
    object Empty : EpgListener {
        override fun newProgramStarted(program: ClientProgram) {
        }
    }

    fun newProgramStarted(program: ClientProgram)
}
