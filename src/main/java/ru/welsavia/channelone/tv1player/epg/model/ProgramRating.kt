/*
 * Holds a program's rating system and rating; the factory returns one with both strings empty.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class ProgramRating(
    @JvmField val system: String,
    @JvmField val rating: String
){
    companion object{
        fun emptyProgramRating(): ProgramRating = ProgramRating("", "")
    }
}
